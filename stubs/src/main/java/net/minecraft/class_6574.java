// Stand-in for Minecraft's RandomSplitter (intermediary class_6574), written for this project.
package net.minecraft;

/** Makes a random seeded from a position. */
@FunctionalInterface
public interface class_6574 {
	/** split */
	class_5819 method_38418(int x, int y, int z);
}
