// Stand-in for Minecraft's HashMapPalette (Mojang name), written for this project: up to 2^bits values,
// ids in the order they were added.
package net.minecraft.world.level.chunk;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

public class HashMapPalette<T> implements Palette<T> {
	private final int bits;
	private final List<T> values = new ArrayList<>();
	private final Map<T, Integer> ids = new IdentityHashMap<>();

	public HashMapPalette(int bits, List<T> values) {
		this.bits = bits;
		values.forEach(this::add);
	}

	public static <A> Palette<A> create(int bits, List<A> values) {
		return new HashMapPalette<>(bits, values);
	}

	private int add(T value) {
		ids.put(value, values.size());
		values.add(value);
		return values.size() - 1;
	}

	@Override
	public int idFor(T value) {
		return idFor(value, (bits, v) -> {
			throw new IllegalStateException("A full palette cannot add " + v + " without a resize");
		});
	}

	@Override
	public int idFor(T value, PaletteResize<T> resize) {
		Integer id = ids.get(value);
		if (id != null) return id;
		return values.size() < 1 << bits ? add(value) : resize.onResize(bits + 1, value);
	}

	@Override
	public T valueFor(int id) {
		// A missing id throws IllegalArgumentException in this stub, while Minecraft's
		// HashMapPalette throws its MissingPaletteEntryException.
		if (id < 0 || id >= values.size()) throw new IllegalArgumentException("Missing palette entry for id " + id);
		return values.get(id);
	}

	@Override
	public int getSize() {
		return values.size();
	}

	public HashMapPalette<T> copy() {
		return new HashMapPalette<>(bits, values);
	}
}
