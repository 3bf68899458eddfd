// Stand-in for Minecraft's Biome (Mojang name), written for this project. Biomes are data: they reach
// the code as holders from the biome registry.
package net.minecraft.world.level.biome;

public final class Biome {
}
