// Stand-in for Minecraft's Mth (Mojang name), written for this project.
package net.minecraft.util;

/** Math helpers. */
public final class Mth {
	private Mth() {}

	/** A seed derived from a block position, mixing each coordinate in. */
	public static long getSeed(int x, int y, int z) {
		long seed = x * 0x9E3779B97F4A7C15L ^ y * 0xC2B2AE3D27D4EB4FL ^ z * 0x165667B19E3779F9L;
		return seed ^ (seed >>> 29);
	}
}
