/*
 * A @Pseudo mixin that overwrites the Lithostitched bandlands rule's apply to delegate to
 * LithostitchedRules.compile with this rule and the context.
 */
package org.seldetec.zenxarch.matcomp.mixin.lithostitched;

import net.minecraft.world.level.levelgen.SurfaceRules;

import org.seldetec.zenxarch.matcomp.rules.LithostitchedRules;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Overwrite;
import org.spongepowered.asm.mixin.Pseudo;

@Pseudo
@Mixin(targets = "dev/worldgen/lithostitched/impl/worldgen/surface/rule/BandlandsRule")
public abstract class BandlandsRuleMixin implements LithostitchedRules.BandlandsRule {

	@Override
	@Overwrite
	public SurfaceRules.SurfaceRule apply(SurfaceRules.Context context) {
		return LithostitchedRules.compile(this, context);
	}

	/**
	 * Adds no members; it only attaches the LithostitchedRules.Bandlands interface to the
	 * bandlands class.
	 */
	@Mixin(targets = "dev/worldgen/lithostitched/impl/worldgen/bandlands/Bandlands")
	@Pseudo
	public static abstract class BandlandsMixin implements LithostitchedRules.Bandlands {
	}

}
