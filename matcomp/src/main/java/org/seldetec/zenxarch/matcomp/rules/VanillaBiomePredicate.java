/*
 * Fallback biome condition that checks the current biome's key against the full list on every
 * test.
 */
package org.seldetec.zenxarch.matcomp.rules;

import java.util.List;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.levelgen.SurfaceRules;

import org.seldetec.zenxarch.matcomp.context.MaterialRuleContextExtension;

public record VanillaBiomePredicate(List<ResourceKey<Biome>> biomes, SurfaceRules.Context context) implements SurfaceRules.Condition {
	@Override public boolean test() {
		// A linear List.contains runs on each call, and Optional.get throws if the current biome
		// holder has no key.
		return biomes.contains(((MaterialRuleContextExtension) context).zenxarch$getCurrentBiome().unwrapKey().get());
	}
}
