// Stand-in for Minecraft's Heightmap (Mojang name), written for this project.
package net.minecraft.world.level.levelgen;

import java.util.Set;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.LevelChunkSection;

/** The first free y of each column of a chunk. */
public class Heightmap {
	private final int[] heights = new int[256];

	/**
	 * Sets each heightmap of types from the chunk's blocks, scanning every column from the top. There
	 * are no fluids here, so each type counts every block but air.
	 */
	public static void primeHeightmaps(ChunkAccess chunk, Set<Types> types) {
		LevelChunkSection[] sections = chunk.getSections();
		for (Types type : types) {
			Heightmap heightmap = chunk.getOrCreateHeightmapUnprimed(type);
			for (int i = 0; i < 256; i++) {
				int y = chunk.getMinY() + chunk.getHeight() - 1;
				while (y >= chunk.getMinY() && sections[(y - chunk.getMinY()) >> 4].getBlockState(i & 15, y & 15, i >> 4).isAir()) y--;
				heightmap.setHeight(i & 15, i >> 4, y + 1);
			}
		}
	}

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
