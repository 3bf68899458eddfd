// Stand-in for Lithostitched's reference surface rule, written for this project.
package dev.worldgen.lithostitched.impl.worldgen.surface.rule;

import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.world.level.levelgen.SurfaceRules;

/** Runs the referenced rules in order: the first that gives a block wins. */
public record ReferenceRule(List<Holder<SurfaceRules.RuleSource>> options) implements SurfaceRules.RuleSource {
	@Override
	public SurfaceRules.SurfaceRule apply(SurfaceRules.Context context) {
		return new SurfaceRules.SequenceRule(options.stream().map(option -> option.value().apply(context)).toList());
	}
}
