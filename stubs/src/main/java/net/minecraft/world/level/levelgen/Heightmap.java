// Stand-in for Minecraft's Heightmap (Mojang name), written for this project: for each column of a
// chunk, the lowest y above every block its type counts.
package net.minecraft.world.level.levelgen;

import java.util.Arrays;
import java.util.Set;
import java.util.function.Predicate;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.LevelChunkSection;

public class Heightmap {
	private final ChunkAccess chunk;
	private final Types type;
	private final int[] heights = new int[256];

	public Heightmap(ChunkAccess chunk, Types type) {
		this.chunk = chunk;
		this.type = type;
		Arrays.fill(heights, chunk.getMinY());
	}

	/** Sets each heightmap of types from the chunk's blocks, scanning every column from the top. */
	public static void primeHeightmaps(ChunkAccess chunk, Set<Types> types) {
		LevelChunkSection[] sections = chunk.getSections();
		for (Types type : types) {
			Heightmap heightmap = chunk.getOrCreateHeightmapUnprimed(type);
			for (int i = 0; i < 256; i++) {
				int y = chunk.getMinY() + chunk.getHeight() - 1;
				while (y >= chunk.getMinY() && !type.counts.test(sections[(y - chunk.getMinY()) >> 4].getBlockState(i & 15, y & 15, i >> 4))) y--;
				heightmap.heights[i] = y + 1;
			}
		}
	}

	public int getFirstAvailable(int x, int z) {
		return heights[z << 4 | x];
	}

	/** The world-generation heightmaps; there are no fluids here, so both count every block but air. */
	public enum Types {
		WORLD_SURFACE_WG(state -> !state.isAir()),
		OCEAN_FLOOR_WG(state -> !state.isAir());

		private final Predicate<BlockState> counts;

		Types(Predicate<BlockState> counts) {
			this.counts = counts;
		}
	}
}
