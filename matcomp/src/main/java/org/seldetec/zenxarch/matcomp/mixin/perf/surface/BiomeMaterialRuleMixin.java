/*
 * Rewrites the biome test used by surface rules so that, when the rule context lists the biomes
 * that can occur, a test that cannot match becomes BiomePredicate.ALWAYS_FALSE and one that always
 * matches becomes ALWAYS_TRUE. Otherwise it builds a VanillaBiomePredicate over the source's biome
 * list and the context.
 */
package org.seldetec.zenxarch.matcomp.mixin.perf.surface;

import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;

import java.util.Set;

import net.minecraft.core.Holder;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.levelgen.SurfaceRules.BiomeConditionSource;
import net.minecraft.world.level.levelgen.SurfaceRules.Condition;
import net.minecraft.world.level.levelgen.SurfaceRules.Context;

import org.seldetec.zenxarch.matcomp.rules.BiomePredicate;
import org.seldetec.zenxarch.matcomp.rules.VanillaBiomePredicate;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;

@Mixin(BiomeConditionSource.class)
public abstract class BiomeMaterialRuleMixin {
	@Shadow
	abstract boolean canNeverMatch(Set<Holder<Biome>> possibleBiomes);

	@Shadow
	abstract boolean willAlwaysMatch(Set<Holder<Biome>> possibleBiomes);

	@WrapMethod(method = "apply(Lnet/minecraft/world/level/levelgen/SurfaceRules$Context;)Lnet/minecraft/world/level/levelgen/SurfaceRules$Condition;")
	public Condition zenxarch$apply(Context ruleContext, Operation<Condition> op) {
		// A null possibleBiomes gives nothing to compare against, so both shortcuts are skipped
		// and the general predicate is built.
		if (ruleContext.possibleBiomes != null) {
			if (this.canNeverMatch(ruleContext.possibleBiomes)) {
				return BiomePredicate.ALWAYS_FALSE;
			}

			if (this.willAlwaysMatch(ruleContext.possibleBiomes)) {
				return BiomePredicate.ALWAYS_TRUE;
			}
		}
		// The cast through Object is the usual Mixin idiom, because the mixin class is not a
		// compile-time subtype of the class it targets.
		return new VanillaBiomePredicate(((BiomeConditionSource) (Object) this).biomes(), ruleContext);
	}

}
