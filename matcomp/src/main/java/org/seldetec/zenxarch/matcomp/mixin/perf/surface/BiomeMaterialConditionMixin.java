/*
 * Replaces the biome condition's apply so it delegates to BiomePredicate.getSupplier, which can
 * fold the test into a constant or into a single-holder identity check.
 */
package org.seldetec.zenxarch.matcomp.mixin.perf.surface;

import net.minecraft.world.level.levelgen.SurfaceRules;

import org.seldetec.zenxarch.matcomp.rules.BiomePredicate;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Overwrite;

@Mixin(SurfaceRules.BiomeConditionSource.class)
public abstract class BiomeMaterialConditionMixin {
	/**
	 * @reason Use optimized biome predicate
	 */
	@Overwrite
	public SurfaceRules.Condition apply(SurfaceRules.Context context) {
		return BiomePredicate.getSupplier(((SurfaceRules.BiomeConditionSource) (Object) this).biomes, context);
	}
}
