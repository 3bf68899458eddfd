/*
 * Groups two @Pseudo mixins on Lithostitched classes. One overwrites the biome condition's apply
 * to map each biome holder to its key and build the supplier through BiomePredicate.getSupplier.
 * The other only attaches the ReferenceRule interface, which lets FlattenedMaterialRule match
 * reference rules by type.
 */
package org.seldetec.zenxarch.matcomp.mixin.lithostitched;

import net.minecraft.world.level.levelgen.SurfaceRules;

import org.seldetec.zenxarch.matcomp.rules.BiomePredicate;
import org.seldetec.zenxarch.matcomp.rules.LithostitchedConditions;
import org.seldetec.zenxarch.matcomp.rules.LithostitchedRules;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Overwrite;
import org.spongepowered.asm.mixin.Pseudo;

public final class ExtraMaterialRules {

	@Pseudo
	@Mixin(targets = "dev/worldgen/lithostitched/impl/worldgen/surface/condition/BiomeCondition")
	public static abstract class LithostitchedBiomeConditionMixin
			implements LithostitchedConditions.LithostitchedBiomeCondition {
		@Override
		@Overwrite
		public SurfaceRules.Condition apply(SurfaceRules.Context ctx) {
			// unwrapKey().get() throws for a holder that has no key.
			return BiomePredicate.getSupplier(this.biomes().stream().map(v -> v.unwrapKey().get()).toList(),
					ctx);
		}
	}

	@Pseudo
	@Mixin(targets = "dev/worldgen/lithostitched/impl/worldgen/surface/rule/ReferenceRule")
	public static abstract class ReferenceRuleMixin implements LithostitchedRules.ReferenceRule {
	}

	/**
	 * Only holds nested mixins and is never instantiated.
	 */
	private ExtraMaterialRules() {
	}

}
