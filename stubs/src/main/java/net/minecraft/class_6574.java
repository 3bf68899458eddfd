// Stand-in for Minecraft's PositionalRandomFactory (intermediary class_6574), written for this project.
package net.minecraft;

/** Makes a random source seeded by a block position. */
public interface class_6574 {
	/** at */
	class_5819 method_38418(int x, int y, int z);
}
