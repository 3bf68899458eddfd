/*
 * Fabric main entry point that registers the mob variant registry as a dynamic registry decoded
 * with MobVariant.CODEC. It also builds identifiers in the mod's namespace.
 */
package org.seldetec.zenxarch.mob_variants_api;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.registry.DynamicRegistries;
import net.minecraft.class_2960;

import org.seldetec.zenxarch.mob_variants_api.registry.MobRegistryKeys;
import org.seldetec.zenxarch.mob_variants_api.variant.MobVariant;

public class MobVariantsApiMod implements ModInitializer {
    public static final String MOD_ID = "mob_variants_api";

    // The variant registry is loaded from data packs into each world's registries.
    @Override
    public void onInitialize() {
        DynamicRegistries.register(MobRegistryKeys.MOB_VARIANT, MobVariant.CODEC);
    }

    /**
     * MobRegistryKeys names the registry key through this method, and tests expect toId to fall
     * back to the same namespace.
     */
    public static class_2960 id(String path) {
        return class_2960.method_60655(MOD_ID, path);
    }
}
