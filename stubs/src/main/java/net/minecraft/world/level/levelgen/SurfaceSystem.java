// Stand-in for Minecraft's SurfaceSystem (Mojang name), written for this project.
package net.minecraft.world.level.levelgen;

import net.minecraft.world.level.block.state.BlockState;

/** Builds a chunk's surface from surface rules; holds the sea level and the badlands clay bands. */
public class SurfaceSystem {
	private final int seaLevel;
	private final BlockState[] clayBands;

	public SurfaceSystem(int seaLevel, BlockState[] clayBands) {
		this.seaLevel = seaLevel;
		this.clayBands = clayBands;
	}

	public int getSeaLevel() {
		return seaLevel;
	}

	/** The clay band at a position: the bands repeat upwards, shifted a little by x and z. */
	public BlockState getBand(int x, int y, int z) {
		int offset = (int) Math.round(4 * Math.sin(x * 0.05 + z * 0.03));
		return clayBands[Math.floorMod(y + offset, clayBands.length)];
	}

	/** How deep the surface layer of a column is, 3 to 8. */
	public int getSurfaceDepth(int x, int z) {
		return 3 + (int) (2.5 * (1 + Math.sin(x * 0.31) * Math.cos(z * 0.27)));
	}

	/** A second surface noise of a column, in -1..1. */
	public double getSurfaceSecondary(int x, int z) {
		return Math.sin(x * 0.17 + z * 0.11);
	}
}
