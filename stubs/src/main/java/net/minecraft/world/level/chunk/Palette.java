// Stand-in for Minecraft's Palette (Mojang name), written for this project: maps values to the small
// ids a BitStorage holds.
package net.minecraft.world.level.chunk;

import java.util.List;

public interface Palette<T> {
	/** value's id, adding it if new; a full palette hands value to resize and returns its answer. */
	int idFor(T value, PaletteResize<T> resize);

	T valueFor(int id);

	int getSize();

	Palette<T> copy();

	/** Makes a palette for ids of bits bits holding values, in order. */
	interface Factory {
		<A> Palette<A> create(int bits, List<A> values);
	}
}
