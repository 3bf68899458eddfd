/*
 * Binds the FLATBLOCK world preset to its edit screen. init stores one instance in the shared
 * class_5293.field_37912 map under Optional.of(FLATBLOCK). createEditScreen then builds a
 * CustomizeFlatblockScreen from the parent screen, a default flat config and the options holder.
 */
package org.seldetec.zenxarch.skyblock.client.gui;

import java.util.Optional;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_3232;
import net.minecraft.class_437;
import net.minecraft.class_525;
import net.minecraft.class_5293;
import net.minecraft.class_5455;
import net.minecraft.class_7193;
import net.minecraft.class_7924;

import org.seldetec.zenxarch.skyblock.SkyblockWorldPresets;
import org.seldetec.zenxarch.skyblock.client.gui.screen.CustomizeFlatblockScreen;

@Environment(EnvType.CLIENT)
public class CustomizeFlatblockScreenProvider implements class_5293 {
    @Override
    public class_437 createEditScreen(class_525 parent, class_7193 optionsHolder) {
        // The three registries are read from the options holder's manager, so the default config
        // is built from the registries of the world being created.
        class_5455.class_6890 manager = optionsHolder.method_45689();

        //default flat config as fallback
        class_3232 defaultConfig = class_3232.method_14309(
                manager.method_30530(class_7924.field_41236),
                manager.method_30530(class_7924.field_41248),
                manager.method_30530(class_7924.field_41245));

        return new CustomizeFlatblockScreen(parent, defaultConfig, optionsHolder);
    }

    public static void init() {
        // The map is keyed by preset, so calling this again replaces the provider for FLATBLOCK
        // rather than adding a second one.
        class_5293.field_37912.put(Optional.of(SkyblockWorldPresets.FLATBLOCK), new CustomizeFlatblockScreenProvider());
    }
}
