// Stand-in for Minecraft's PaletteStorage (intermediary class_6490), written for this project.
package net.minecraft;

/** Fixed-size storage of small ints (palette ids). */
public interface class_6490 {
	/** set */
	void method_15210(int index, int value);

	/** get */
	int method_15211(int index);
}
