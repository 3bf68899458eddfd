// Stand-in for Minecraft's MathHelper (intermediary class_3532), written for this project.
package net.minecraft;

public class class_3532 {
	/** hashCode: a seed mixed from a block position */
	public static long method_15371(int x, int y, int z) {
		long h = x * 0x9E3779B97F4A7C15L ^ y * 0xC2B2AE3D27D4EB4FL ^ z * 0x165667B19E3779F9L;
		return h ^ h >>> 29;
	}

	/** clampedMap: value's place between fromMin and fromMax, clamped, carried onto toMin..toMax */
	public static double method_32854(double value, double fromMin, double fromMax, double toMin, double toMax) {
		double progress = Math.clamp((value - fromMin) / (fromMax - fromMin), 0.0, 1.0);
		return toMin + progress * (toMax - toMin);
	}

	/** clamp */
	public static int method_15340(int value, int min, int max) {
		return Math.min(Math.max(value, min), max);
	}
}
