/*
 * Replaces the game's collection of possible biomes for chunk generation with a Mixin overwrite,
 * so every call goes to FastPosToBiome.getBiomes instead of the original body.
 */
package org.seldetec.zenxarch.matcomp.mixin.perf.packed;

import java.util.Set;

import net.minecraft.core.Holder;
import net.minecraft.server.level.WorldGenRegion;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.chunk.status.ChunkStatusTasks;

import org.seldetec.zenxarch.matcomp.biome.FastPosToBiome;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Overwrite;

@Mixin(ChunkStatusTasks.class)
public abstract class ChunkGeneratingMixin {

	@Overwrite
	private static Set<Holder<Biome>> collectPossibleBiomes(
			WorldGenRegion chunkRegion,
			int rangeChunks) {
		// The region's center position and the chunk range are passed through unchanged.
		return FastPosToBiome.getBiomes(chunkRegion, chunkRegion.getCenter(), rangeChunks);
	}
}
