// Stand-in for Minecraft's Blocks (intermediary class_2246), written for this project.
package net.minecraft;

public class class_2246 {
	/** AIR */
	public static final class_2248 field_10124 = new class_2248();
	/** DIRT */
	public static final class_2248 field_10566 = new class_2248();
}
