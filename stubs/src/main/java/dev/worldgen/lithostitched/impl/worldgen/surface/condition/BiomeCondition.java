// Stand-in for Lithostitched's biome surface condition, written for this project.
package dev.worldgen.lithostitched.impl.worldgen.surface.condition;

import net.minecraft.core.HolderSet;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.levelgen.SurfaceRules;

/** True where the current biome is in the set. */
public record BiomeCondition(HolderSet<Biome> biomes) implements SurfaceRules.ConditionSource {
	@Override
	public SurfaceRules.Condition apply(SurfaceRules.Context context) {
		return () -> biomes.contains(context.biome.get());
	}
}
