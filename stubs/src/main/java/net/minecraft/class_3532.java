// Stand-in for Minecraft's MathHelper (intermediary class_3532), written for this project.
package net.minecraft;

public class class_3532 {
	/** clamp */
	public static int method_15340(int value, int min, int max) {
		return Math.min(Math.max(value, min), max);
	}
}
