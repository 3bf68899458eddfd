// Stand-in for Minecraft's Fluids (intermediary class_3612), written for this project.
package net.minecraft;

public class class_3612 {
	/** EMPTY */
	public static final class_3611 field_15906 = new class_3611();
	/** WATER */
	public static final class_3611 field_15910 = new class_3611();
	/** LAVA */
	public static final class_3611 field_15908 = new class_3611();
}
