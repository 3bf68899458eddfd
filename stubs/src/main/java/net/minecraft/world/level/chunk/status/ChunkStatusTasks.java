// Stand-in for Minecraft's ChunkStatusTasks (Mojang name), written for this project.
package net.minecraft.world.level.chunk.status;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.server.level.WorldGenRegion;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.BiomeManager;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.LevelChunkSection;
import net.minecraft.world.level.levelgen.NoiseChunk;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.levelgen.SurfaceRules;
import net.minecraft.world.level.levelgen.SurfaceSystem;
import net.minecraft.world.level.levelgen.WorldGenerationContext;

/** The steps of chunk generation. */
public final class ChunkStatusTasks {
	private ChunkStatusTasks() {}

	/** Builds the surface of the region's center chunk, with the biomes that can occur around it. */
	public static void generateSurface(WorldGenRegion region, long seed, SurfaceSystem system, RandomState randomState, Registry<Biome> biomes,
			WorldGenerationContext heightContext, NoiseChunk noiseChunk, SurfaceRules.RuleSource rules) {
		ChunkAccess chunk = region.getChunk(region.getCenter().x(), region.getCenter().z());
		system.buildSurface(randomState, new BiomeManager(region, seed), biomes, heightContext, chunk, noiseChunk, rules, collectPossibleBiomes(region, 1));
		chunk.setPersistedStatus(ChunkStatus.SURFACE);
	}

	/** Every biome in the cells of the chunks within rangeChunks of the region's center. */
	private static Set<Holder<Biome>> collectPossibleBiomes(WorldGenRegion region, int rangeChunks) {
		Set<Holder<Biome>> biomes = new HashSet<>();
		for (int cz = -rangeChunks; cz <= rangeChunks; cz++) {
			for (int cx = -rangeChunks; cx <= rangeChunks; cx++) {
				ChunkAccess chunk = region.getChunk(region.getCenter().x() + cx, region.getCenter().z() + cz);
				for (LevelChunkSection section : chunk.getSections()) {
					for (int i = 0; i < 64; i++) {
						biomes.add(section.biomes.get(i & 3, i >> 4, i >> 2 & 3));
					}
				}
			}
		}
		return biomes;
	}
}
