/*
 * Produces the en_us translation entries for Fabric's data generator to write out, giving display
 * names to the mod's key binding and to its binding category.
 */
package com.gallaro

import java.util.concurrent.CompletableFuture

import net.fabricmc.fabric.api.datagen.v1.FabricDataOutput
import net.fabricmc.fabric.api.datagen.v1.provider.FabricLanguageProvider
import net.minecraft.class_7225

/**
 * The locale is fixed to en_us, and the registry lookup future is only passed through to the
 * parent.
 */
class AltLookEnglishLangProvider(
    dataOutput: FabricDataOutput,
    registryLookup: CompletableFuture<class_7225.class_7874>
) :
    FabricLanguageProvider(dataOutput, "en_us", registryLookup) {

    /**
     * Keys must match KeyBinds: the binding name, and the category from namespace
     * com.gallaro.alt-look with path bind-category.
     */
    override fun generateTranslations(wrapperLookup: class_7225.class_7874, translationBuilder: FabricLanguageProvider.TranslationBuilder) {
        translationBuilder.add("key.category.com.gallaro.alt-look.bind-category", "Sam's Alt Look")
        translationBuilder.add("com.gallaro.alt-look.alt-look-bind", "Alt Look")
    }
}
