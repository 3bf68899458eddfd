/*
 * Fabric entry point for the common side. It logs a load message, registers the gamerules, then
 * registers the two chunk generator codecs under skydev:skyblock and skydev:flatblock. After that
 * it sets up the built-in datapack and the attachment type.
 */
package org.seldetec.zenxarch.skyblock;

import net.fabricmc.api.ModInitializer;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

import org.seldetec.zenxarch.skyblock.gen.FlatblockChunkGenerator;
import org.seldetec.zenxarch.skyblock.gen.SkyblockChunkGenerator;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Skyblock implements ModInitializer {
    public static final String MOD_ID = "skydevs-skyblock";
    public static final Logger LOGGER = LoggerFactory.getLogger(Skyblock.MOD_ID);

    @SuppressWarnings("java:S100")
    public static class_2960 id(String id) {
        return class_2960.method_60655("skydev", id);
    }

    @Override
    public void onInitialize() {
        LOGGER.info("SkyDev's Skyblock loaded!");
        SkyblockGamerules.initialize();
        class_2378.method_10230(class_7923.field_41157, id("skyblock"), SkyblockChunkGenerator.CODEC);
        class_2378.method_10230(class_7923.field_41157, Skyblock.id("flatblock"), FlatblockChunkGenerator.CODEC);
        SkyblockDatapacks.initialize();
        // The method body is empty, but calling it loads the class, which creates
        // SHOWER_DURATION_ATTACHMENT through its static initializer.
        SkyblockAttachments.initialize();
    }
}
