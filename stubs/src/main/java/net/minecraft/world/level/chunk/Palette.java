// Stand-in for Minecraft's Palette (Mojang name), written for this project.
package net.minecraft.world.level.chunk;

import java.util.List;

/** Maps the small ids kept in a container's storage to values. */
public interface Palette<T> {
	int idFor(T value);

	T valueFor(int id);

	int getSize();

	/** value's id, adding it if new; a full palette hands value to resize and returns its answer. */
	default int idFor(T value, PaletteResize<T> resize) {
		return idFor(value);
	}

	/** Makes a palette for ids of bits bits holding values, in order. */
	interface Factory {
		<A> Palette<A> create(int bits, List<A> values);
	}
}
