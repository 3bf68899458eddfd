// Stand-in for Lithostitched's any-of surface condition, written for this project.
package dev.worldgen.lithostitched.impl.worldgen.surface.condition;

import java.util.List;

import net.minecraft.world.level.levelgen.SurfaceRules;

/** True where any condition is. */
public record AnyOfCondition(List<SurfaceRules.ConditionSource> conditions) implements SurfaceRules.ConditionSource {
	@Override
	public SurfaceRules.Condition apply(SurfaceRules.Context context) {
		List<SurfaceRules.Condition> applied = conditions.stream().map(source -> source.apply(context)).toList();
		return () -> applied.stream().anyMatch(SurfaceRules.Condition::test);
	}
}
