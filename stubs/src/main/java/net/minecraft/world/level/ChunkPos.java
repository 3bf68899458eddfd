// Stand-in for Minecraft's ChunkPos (Mojang name), written for this project.
package net.minecraft.world.level;

/** A chunk's position in chunk coordinates. */
public record ChunkPos(int x, int z) {
	public int getMinBlockX() {
		return x << 4;
	}

	public int getMinBlockZ() {
		return z << 4;
	}
}
