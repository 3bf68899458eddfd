// Stand-in for Lithostitched's slope surface condition, written for this project.
package dev.worldgen.lithostitched.impl.worldgen.surface.condition;

import net.minecraft.util.InclusiveRange;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.SurfaceRules;

/**
 * True where the column's slope is in the range: the highest minus the lowest surface of its four
 * neighbours in the chunk (a neighbour past the chunk's edge is the column itself).
 */
public record SlopeCondition(InclusiveRange<Integer> threshold) implements SurfaceRules.ConditionSource {
	@Override
	public SurfaceRules.Condition apply(SurfaceRules.Context context) {
		return () -> {
			Heightmap heightmap = context.chunk.getOrCreateHeightmapUnprimed(Heightmap.Types.WORLD_SURFACE_WG);
			int x = context.blockX & 15;
			int z = context.blockZ & 15;
			int[] heights = { heightmap.getFirstAvailable(x, Math.max(z - 1, 0)), heightmap.getFirstAvailable(x, Math.min(z + 1, 15)),
					heightmap.getFirstAvailable(Math.max(x - 1, 0), z), heightmap.getFirstAvailable(Math.min(x + 1, 15), z) };
			return threshold.isValueInRange(java.util.Arrays.stream(heights).max().getAsInt() - java.util.Arrays.stream(heights).min().getAsInt());
		};
	}
}
