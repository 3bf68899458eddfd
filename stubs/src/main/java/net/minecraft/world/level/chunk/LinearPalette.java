// Stand-in for Minecraft's LinearPalette (Mojang name), written for this project.
package net.minecraft.world.level.chunk;

import java.util.ArrayList;
import java.util.List;

/** A palette that lists its values; a new value gets the next id. */
public class LinearPalette<T> implements Palette<T> {
	private final List<T> values;

	public LinearPalette(List<T> values) {
		this.values = new ArrayList<>(values);
	}

	@Override
	public int idFor(T value) {
		int id = values.indexOf(value);
		if (id < 0) {
			values.add(value);
			id = values.size() - 1;
		}
		return id;
	}

	@Override
	public T valueFor(int id) {
		return values.get(id);
	}

	@Override
	public int getSize() {
		return values.size();
	}
}
