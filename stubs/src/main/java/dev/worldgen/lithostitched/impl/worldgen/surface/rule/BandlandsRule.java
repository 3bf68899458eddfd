// Stand-in for Lithostitched's bandlands surface rule, written for this project.
package dev.worldgen.lithostitched.impl.worldgen.surface.rule;

import dev.worldgen.lithostitched.impl.worldgen.bandlands.Bandlands;

import net.minecraft.core.Holder;
import net.minecraft.world.level.levelgen.SurfaceRules;

/** Gives the band of its bandlands at each position. */
public record BandlandsRule(Holder<Bandlands> options) implements SurfaceRules.RuleSource {
	@Override
	public SurfaceRules.SurfaceRule apply(SurfaceRules.Context context) {
		return (x, y, z) -> options.value().getBand(context.system, x, y, z);
	}
}
