/*
 * A @Pseudo mixin that overwrites the Lithostitched slope condition's apply to pass its threshold
 * and the context to LithostitchedConditions.compileSlopeCondition.
 */
package org.seldetec.zenxarch.matcomp.mixin.lithostitched;

import net.minecraft.world.level.levelgen.SurfaceRules;

import org.seldetec.zenxarch.matcomp.rules.LithostitchedConditions;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Overwrite;
import org.spongepowered.asm.mixin.Pseudo;

@Pseudo
@Mixin(targets = "dev/worldgen/lithostitched/impl/worldgen/surface/condition/SlopeCondition")
public abstract class SlopeConditionMixin implements LithostitchedConditions.SlopeCondition {

	@Override
	@Overwrite
	public SurfaceRules.Condition apply(SurfaceRules.Context context) {
		return LithostitchedConditions.compileSlopeCondition(this.threshold(), context);
	}

}
