// Stand-in for Minecraft's WorldGenRegion (Mojang name), written for this project.
package net.minecraft.server.level;

import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.BiomeManager;
import net.minecraft.world.level.chunk.ChunkAccess;

/** The chunks around the one being generated, with that one at the center. */
public class WorldGenRegion implements BiomeManager.NoiseBiomeSource, WorldGenLevel {
	private final Map<ChunkPos, ChunkAccess> chunks;
	private final ChunkPos center;

	public WorldGenRegion(Map<ChunkPos, ChunkAccess> chunks, ChunkPos center) {
		this.chunks = chunks;
		this.center = center;
	}

	public ChunkAccess getChunk(int x, int z) {
		ChunkAccess chunk = chunks.get(new ChunkPos(x, z));
		if (chunk == null) {
			throw new IllegalStateException("Requested chunk unavailable during world generation: " + x + ", " + z);
		}
		return chunk;
	}

	public ChunkPos getCenter() {
		return center;
	}

	@Override
	public Holder<Biome> getNoiseBiome(int quartX, int quartY, int quartZ) {
		return getChunk(quartX >> 2, quartZ >> 2).getNoiseBiome(quartX, quartY, quartZ);
	}
}
