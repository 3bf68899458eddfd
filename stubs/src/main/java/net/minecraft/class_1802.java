// Stand-in for Minecraft's Items (intermediary class_1802), written for this project.
package net.minecraft;

public class class_1802 {
	/** AIR */
	public static final class_1792 field_8162 = new class_1792();
	/** WATER_BUCKET */
	public static final class_1792 field_8705 = new class_1792();
	/** LAVA_BUCKET */
	public static final class_1792 field_8187 = new class_1792();
}
