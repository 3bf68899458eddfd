// Stand-in for Minecraft's PaletteResize (intermediary class_2835), written for this project.
package net.minecraft;

/** Told when a palette is full: grows the container to newBits and returns the value's id there. */
public interface class_2835<T> {
	/** onResize */
	int method_12300(int newBits, T value);
}
