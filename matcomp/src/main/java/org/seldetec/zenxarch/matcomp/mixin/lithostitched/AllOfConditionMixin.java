/*
 * A @Pseudo mixin, so the Lithostitched all-of condition may be absent at runtime. It overwrites
 * apply to hand the condition's own sub-conditions and the context to
 * LithostitchedConditions.compileAllofCondition.
 */
package org.seldetec.zenxarch.matcomp.mixin.lithostitched;

import net.minecraft.world.level.levelgen.SurfaceRules;

import org.seldetec.zenxarch.matcomp.rules.LithostitchedConditions;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Overwrite;
import org.spongepowered.asm.mixin.Pseudo;

@Pseudo
@Mixin(targets = "dev/worldgen/lithostitched/impl/worldgen/surface/condition/AllOfCondition")
public abstract class AllOfConditionMixin implements LithostitchedConditions.AllOfCondition {

	@Override
	@Overwrite
	public SurfaceRules.Condition apply(SurfaceRules.Context context) {
		return LithostitchedConditions.compileAllofCondition(this.conditions(), context);
	}

}
