// Stand-in for Minecraft's Palette (intermediary class_2837), written for this project.
package net.minecraft;

/** Maps the values of a paletted container to small ids. */
public interface class_2837<T> {
	/** index: the id of a value, added if new; a full palette asks the listener to grow the container */
	int method_12291(T value, class_2835<T> listener);

	/** get */
	T method_12288(int id);

	/** getSize */
	int method_12197();
}
