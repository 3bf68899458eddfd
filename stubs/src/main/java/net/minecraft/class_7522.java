// Stand-in for Minecraft's ReadableContainer (intermediary class_7522), written for this project.
package net.minecraft;

/** A paletted container as read. */
public interface class_7522<T> {
	/** get */
	T method_12321(int x, int y, int z);

	/** slice: a writable copy */
	class_2841<T> method_44350();
}
