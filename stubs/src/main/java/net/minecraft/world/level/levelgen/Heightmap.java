// Stand-in for Minecraft's Heightmap (Mojang name), written for this project.
package net.minecraft.world.level.levelgen;

/** The first free y of each column of a chunk. */
public class Heightmap {
	private final int[] heights = new int[256];

	public int getFirstAvailable(int x, int z) {
		return heights[z << 4 | x];
	}

	public void setHeight(int x, int z, int height) {
		heights[z << 4 | x] = height;
	}

	public enum Types {
		WORLD_SURFACE_WG,
		OCEAN_FLOOR_WG
	}
}
