/*
 * A @Pseudo mixin, so the target class may be missing. It overwrites the Lithostitched any-of
 * condition's apply to pass its sub-conditions and the context to
 * LithostitchedConditions.compileAnyofCondition.
 */
package org.seldetec.zenxarch.matcomp.mixin.lithostitched;

import net.minecraft.world.level.levelgen.SurfaceRules;

import org.seldetec.zenxarch.matcomp.rules.LithostitchedConditions;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Overwrite;
import org.spongepowered.asm.mixin.Pseudo;

@Pseudo
@Mixin(targets = "dev/worldgen/lithostitched/impl/worldgen/surface/condition/AnyOfCondition")
public abstract class AnyOfConditionMixin implements LithostitchedConditions.AnyOfCondition {

	@Override
	@Overwrite
	public SurfaceRules.Condition apply(SurfaceRules.Context context) {
		return LithostitchedConditions.compileAnyofCondition(
				this.conditions(), context);
	}
}
