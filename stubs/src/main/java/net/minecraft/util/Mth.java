// Stand-in for Minecraft's Mth (Mojang name), written for this project.
package net.minecraft.util;

/** Math helpers. */
public final class Mth {
	private Mth() {}

	/** A seed derived from a block position, the same as class_3532's. */
	public static long getSeed(int x, int y, int z) {
		return net.minecraft.class_3532.method_15371(x, y, z);
	}
}
