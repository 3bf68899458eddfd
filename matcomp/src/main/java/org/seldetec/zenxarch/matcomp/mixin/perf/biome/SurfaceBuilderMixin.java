/*
 * Wraps the construction of the surface-rule context inside SurfaceSystem.buildSurface so that the
 * biome information for the chunk is gathered once, before any rules run. When the biome manager's
 * noise biome source is a WorldGenRegion, FastPosToBiome collects the set of biomes around the
 * chunk. That set is passed to the replacement position-to-biome function and stored on the new
 * context. BiomePredicate later reads it back from the context to fold biome conditions into
 * constants.
 */
package org.seldetec.zenxarch.matcomp.mixin.perf.biome;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.llamalad7.mixinextras.sugar.Local;

import java.util.Set;
import java.util.function.Function;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.server.level.WorldGenRegion;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.BiomeManager;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.levelgen.NoiseChunk;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.levelgen.SurfaceRules;
import net.minecraft.world.level.levelgen.SurfaceSystem;
import net.minecraft.world.level.levelgen.WorldGenerationContext;

import org.seldetec.zenxarch.matcomp.biome.FastPosToBiome;
import org.seldetec.zenxarch.matcomp.context.MaterialRuleContextExtension;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

@Mixin(SurfaceSystem.class)
public abstract class SurfaceBuilderMixin {
	@WrapOperation(method = "buildSurface",
			at = @At(value = "NEW",
					target = "Lnet/minecraft/world/level/levelgen/SurfaceRules$Context;"))
	private SurfaceRules.Context zenxarch$addIncludedBiomes(SurfaceSystem builder,
	                                         RandomState noiseConfig,
	                                         ChunkAccess chunk,
	                                         NoiseChunk chunkNoiseSampler,
	                                         Function<BlockPos, Holder<Biome>> posToBiome,
	                                         Registry<Biome> biomeRegistry,
	                                         WorldGenerationContext heightContext,
	                                         Operation<SurfaceRules.Context> op,
	                                         @Local BiomeManager biomeAccess
	) {
		// Stays null when the biome source is not a WorldGenRegion; BiomePredicate treats null as
		// an unknown set and keeps a per-block list check.
		Set<Holder<Biome>> includedBiomes = null;
		if (biomeAccess.noiseBiomeSource instanceof WorldGenRegion region) {
			includedBiomes = FastPosToBiome.getBiomes(region, chunk.getPos(), 1);
		}
		// Only the position-to-biome argument is replaced; every other constructor argument is
		// passed through unchanged.
		var res = op.call(
				builder,
				noiseConfig,
				chunk,
				chunkNoiseSampler,
				FastPosToBiome.createPosToBiome(biomeAccess, chunk, includedBiomes),
				biomeRegistry,
				heightContext
		);
		((MaterialRuleContextExtension) res).zenxarch$setIncludedBiomes(includedBiomes);
		// The included set is attached only after op.call, because the context object does not
		// exist before it, so it must be set before the context is returned to rule compilation.
		return res;
	}
}
