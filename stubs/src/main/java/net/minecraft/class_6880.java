// Stand-in for Minecraft's RegistryEntry (intermediary class_6880), written for this project.
package net.minecraft;

/** A holder of a registered value. */
public interface class_6880<T> {
	/** value */
	T comp_349();

	/** of: a direct holder */
	static <T> class_6880<T> method_40223(T value) {
		return () -> value;
	}
}
