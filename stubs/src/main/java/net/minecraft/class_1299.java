// Stand-in for Minecraft's EntityType (intermediary class_1299), written for this project.
package net.minecraft;

public class class_1299<T> {
	/** FALLING_BLOCK */
	public static final class_1299<class_1540> field_6089 = new class_1299<>();
	/** PIG */
	public static final class_1299<class_1429> field_6093 = new class_1299<>();
}
