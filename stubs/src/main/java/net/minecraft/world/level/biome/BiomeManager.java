// Stand-in for Minecraft's BiomeManager (Mojang name), written for this project; the mods only hand it on.
package net.minecraft.world.level.biome;

public class BiomeManager {
}
