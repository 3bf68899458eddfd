// Stand-in for Lithostitched's bandlands (a custom set of badlands bands), written for this project.
package dev.worldgen.lithostitched.impl.worldgen.bandlands;

import java.util.List;

import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.SurfaceSystem;

/** Bands that repeat upwards, shifted by the system's secondary surface noise. */
public record Bandlands(List<BlockState> bands) {
	public BlockState getBand(SurfaceSystem system, int x, int y, int z) {
		return bands.get(Math.floorMod(y + (int) (3 * system.getSurfaceSecondary(x, z)), bands.size()));
	}
}
