// Stand-in for Minecraft's PositionalRandomFactory (Mojang name), written for this project.
package net.minecraft.world.level.levelgen;

import net.minecraft.util.RandomSource;

/** Makes a random source seeded by a block position. */
public interface PositionalRandomFactory {
	RandomSource at(int x, int y, int z);
}
