// Stand-in for Minecraft's BiomeManager (Mojang name), written for this project.
package net.minecraft.world.level.biome;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;

/**
 * Finds the biome at a block: biomes are kept per 4x4x4 cell, and a block takes the biome of one of
 * the eight cells around it (the cells holding the block shifted by -2 and by +2 on each axis),
 * picked by a hash of the seed and the position.
 */
public class BiomeManager {
	public final NoiseBiomeSource noiseBiomeSource;
	private final long biomeZoomSeed;

	public BiomeManager(NoiseBiomeSource noiseBiomeSource, long biomeZoomSeed) {
		this.noiseBiomeSource = noiseBiomeSource;
		this.biomeZoomSeed = biomeZoomSeed;
	}

	public Holder<Biome> getBiome(BlockPos pos) {
		long hash = (pos.getX() * 0x9E3779B97F4A7C15L + pos.getY() * 0xC2B2AE3D27D4EB4FL + pos.getZ() * 0x165667B19E3779F9L) ^ biomeZoomSeed;
		hash = (hash ^ hash >>> 31) * 0xBF58476D1CE4E5B9L;
		int pick = (int) (hash >>> 61);
		return noiseBiomeSource.getNoiseBiome((pos.getX() - 2 >> 2) + (pick & 1), (pos.getY() - 2 >> 2) + (pick >> 1 & 1), (pos.getZ() - 2 >> 2) + (pick >> 2 & 1));
	}

	/** Gives the biome of a 4x4x4 cell by quart coordinates. */
	public interface NoiseBiomeSource {
		Holder<Biome> getNoiseBiome(int quartX, int quartY, int quartZ);
	}
}
