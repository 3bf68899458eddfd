/*
 * Registers a built-in resource pack with id skydev:challenger, taken from this mod's own
 * container. It is shown with a literal display name and uses NORMAL activation.
 */
package org.seldetec.zenxarch.skyblock;

import net.fabricmc.fabric.api.resource.v1.ResourceLoader;
import net.fabricmc.fabric.api.resource.v1.pack.PackActivationType;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2561;
import net.minecraft.class_2960;

public interface SkyblockDatapacks {
    class_2960 TZEMMIECAT = Skyblock.id("challenger");

    static void initialize() {
        ResourceLoader.registerBuiltinPack(TZEMMIECAT,
                FabricLoader.getInstance().getModContainer(Skyblock.MOD_ID).get(),
                class_2561.method_30163("Challenger's HARDEST Skyblock"),
                PackActivationType.NORMAL);
    }
}
