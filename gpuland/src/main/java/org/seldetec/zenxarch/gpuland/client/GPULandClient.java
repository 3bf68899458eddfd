/*
 * Defines the resource key that names this mod's world preset in the world preset registry, built
 * from the id "gpuland"; client initialization itself does nothing.
 */
package org.seldetec.zenxarch.gpuland.client;

import net.fabricmc.api.ClientModInitializer;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.levelgen.presets.WorldPreset;

import org.seldetec.zenxarch.gpuland.GPULandServer;

public class GPULandClient implements ClientModInitializer {

    public static final ResourceKey<WorldPreset> GPU_LAND = ResourceKey.create(Registries.WORLD_PRESET,
            GPULandServer.id("gpuland"));

    @Override
    public void onInitializeClient() {
    }
}
