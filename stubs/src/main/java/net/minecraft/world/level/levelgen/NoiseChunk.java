// Stand-in for Minecraft's NoiseChunk (Mojang name), written for this project.
package net.minecraft.world.level.levelgen;

/** The terrain noise of a chunk: here a rolling preliminary surface around a base level. */
public class NoiseChunk {
	private final int baseLevel;

	public NoiseChunk(int baseLevel) {
		this.baseLevel = baseLevel;
	}

	public int preliminarySurfaceLevel(int x, int z) {
		return baseLevel + (int) (8 * Math.sin(x * 0.2) * Math.cos(z * 0.15));
	}
}
