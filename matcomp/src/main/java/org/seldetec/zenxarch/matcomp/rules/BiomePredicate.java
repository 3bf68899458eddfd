/*
 * Turns a rule's biome key list into a condition by comparing it with the included-biome set
 * stored on the context. When every included biome matches, or none does, it returns shared
 * constant conditions. The compile code in LithostitchedConditions compares those constants by
 * identity to prune whole branches.
 */
package org.seldetec.zenxarch.matcomp.rules;

import java.util.List;
import java.util.Objects;
import java.util.Set;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.SurfaceRules;

import org.seldetec.zenxarch.matcomp.context.MaterialRuleContextExtension;
import org.jspecify.annotations.Nullable;

@SuppressWarnings("StaticInitializerReferencesSubClass")
public final class BiomePredicate {
	public record ConstantBooleanSupplier(boolean result) implements SurfaceRules.Condition {
		@Override public boolean test() {
			return result;
		}
	}

	public record NullBlockStateRule() implements SurfaceRules.SurfaceRule {
		@Override public @Nullable BlockState tryApply(int x, int y, int z) {
			return null;
		}
	}

	/**
	 * These instances are identity sentinels: pruning uses ==, so a freshly built
	 * ConstantBooleanSupplier(true) would be equal as a record but would never be pruned.
	 */
	public static final SurfaceRules.Condition ALWAYS_TRUE = new ConstantBooleanSupplier(true);
	public static final SurfaceRules.Condition ALWAYS_FALSE = new ConstantBooleanSupplier(false);

	public static final SurfaceRules.SurfaceRule ALWAYS_NULL = new NullBlockStateRule();

	public static SurfaceRules.Condition getSupplier(List<ResourceKey<Biome>> entryList, SurfaceRules.Context context) {
		Set<Holder<Biome>> includedBiomes = ((MaterialRuleContextExtension) context).zenxarch$getIncludedBiomes();
		if (includedBiomes != null) {
			int count = 0;
			Holder<Biome> lastValid = null;
			for (var entry : includedBiomes) {
				// Optional.get throws NoSuchElementException for a holder with no key.
				if (entryList.contains(entry.unwrapKey().get())) {
					count++;
					lastValid = entry;
				}
			}
			// Example: with the set {A,B,C}, a list holding A alone gives count 1 and a single
			// predicate on A. A list holding A and C gives count 2, so the code falls through to
			// the list check. A list holding all three gives ALWAYS_TRUE.
			if (count == 0) return ALWAYS_FALSE;
			else if (count == includedBiomes.size()) return ALWAYS_TRUE;
			else if (count == 1) return new SingleBiomePredicate(Objects.requireNonNull(lastValid), context);
		}
		// Reached when the set is null, or when two or more of the included biomes match but not
		// all of them.
		return new VanillaBiomePredicate(entryList, context);
	}

	public record SingleBiomePredicate(Holder<Biome> biome, SurfaceRules.Context context) implements SurfaceRules.Condition {
		@Override public boolean test() {
			// Compares holder references, so it depends on the context's current biome being the
			// same Holder instance as the one taken from the included set.
			return ((MaterialRuleContextExtension) context).zenxarch$getCurrentBiome() == biome;
		}
	}
}
