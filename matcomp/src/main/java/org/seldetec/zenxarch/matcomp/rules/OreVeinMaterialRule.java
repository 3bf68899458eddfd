/*
 * Picks the block for one position of an ore vein. It returns nothing where the vein density is
 * not positive or where a per-position random draw exceeds that density, and otherwise returns
 * ore, raw ore or filler. Each call reseeds the rule's xoroshiro state from the stored seed pair
 * and the coordinates, so the same position always yields the same draws in the same order.
 */
package org.seldetec.zenxarch.matcomp.rules;

import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.XoroshiroRandomSource;
import net.minecraft.world.level.levelgen.material.MaterialRules;
import net.minecraft.world.level.levelgen.material.rule.RuleEvaluator;

import org.seldetec.zenxarch.matcomp.util.AllocFreeRandom;
import org.jspecify.annotations.Nullable;

public record OreVeinMaterialRule(long seedLo, long seedHi, AllocFreeRandom.XoroshiroSeed seed, BlockState oreBlock, BlockState rawOreBlock,
		                          BlockState fillerBlock, float rawOreChance, MaterialRules.DensityGetter densitySampler, MaterialRules.DensityGetter richnessSampler,
		                          MaterialRules.DensityGetter fillerGapSampler) implements RuleEvaluator {
	/**
	 * Copies the factory's two seed words and creates the single mutable seed buffer that every
	 * later call reuses.
	 */
	public static OreVeinMaterialRule create(XoroshiroRandomSource.XoroshiroPositionalRandomFactory xoroshiro, BlockState oreBlock, BlockState rawOreBlock, BlockState fillerBlock, float rawOreChance, MaterialRules.DensityGetter densitySampler, MaterialRules.DensityGetter richnessSampler, MaterialRules.DensityGetter fillerGapSampler) {
		return new OreVeinMaterialRule(xoroshiro.seedLo, xoroshiro.seedHi, new AllocFreeRandom.XoroshiroSeed(), oreBlock, rawOreBlock, fillerBlock, rawOreChance, densitySampler, richnessSampler, fillerGapSampler);
	}
	
	@Nullable
	@Override
	public BlockState tryApply(int x, int y, int z) {
		float density = densitySampler.get();
		if (density <= 0.0F) {
			return null;
		} else {
			// Overwrites the shared buffer, so the draws below always come in the same order:
			// threshold, then richness, then raw-ore chance.
			AllocFreeRandom.splitXoroshiro(seedLo, seedHi, x, y, z, seed);
			float threshold = AllocFreeRandom.nextFloatXoroshiro(seed);
			// With density at most 1, a position passes with probability equal to density; for
			// example, density 0.6 with a draw of 0.7 returns null, and with a draw of 0.4 it
			// continues.
			if (threshold > density) {
				return null;
			} else {
				float richness = AllocFreeRandom.nextFloatXoroshiro(seed);
				// Because of short-circuiting, fillerGapSampler is only sampled when the richness
				// draw passes.
				if (richness < richnessSampler.get() && fillerGapSampler.get() < 0.0F) {
					// The last draw uses the non-advancing variant because the next call reseeds
					// the buffer anyway.
					return AllocFreeRandom.nextFloatXoroshiroLast(seed) < rawOreChance ? rawOreBlock : oreBlock;
				} else {
					return fillerBlock;
				}
			}
		}
	}
}
