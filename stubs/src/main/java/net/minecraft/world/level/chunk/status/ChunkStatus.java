// Stand-in for Minecraft's ChunkStatus (Mojang name), written for this project.
package net.minecraft.world.level.chunk.status;

/** How far a chunk has been generated. */
public final class ChunkStatus {
	public static final ChunkStatus EMPTY = new ChunkStatus(0);
	public static final ChunkStatus BIOMES = new ChunkStatus(1);
	public static final ChunkStatus SURFACE = new ChunkStatus(2);
	public static final ChunkStatus FULL = new ChunkStatus(3);

	private final int index;

	private ChunkStatus(int index) {
		this.index = index;
	}

	public boolean isBefore(ChunkStatus other) {
		return index < other.index;
	}
}
