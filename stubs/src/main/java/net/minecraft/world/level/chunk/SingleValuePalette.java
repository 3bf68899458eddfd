// Stand-in for Minecraft's SingleValuePalette (Mojang name), written for this project: one value, id 0.
package net.minecraft.world.level.chunk;

import java.util.List;

public class SingleValuePalette<T> implements Palette<T> {
	private T value;

	private SingleValuePalette(T value) {
		this.value = value;
	}

	public static <A> Palette<A> create(int bits, List<A> values) {
		// This stub ignores values past the first, while Minecraft's SingleValuePalette rejects a
		// list of more than one value.
		return new SingleValuePalette<>(values.isEmpty() ? null : values.get(0));
	}

	@Override
	public int idFor(T value) {
		return idFor(value, (bits, v) -> {
			throw new IllegalStateException("A single-value palette cannot add " + v + " without a resize");
		});
	}

	@Override
	public int idFor(T value, PaletteResize<T> resize) {
		if (this.value == null) this.value = value;
		return this.value == value ? 0 : resize.onResize(1, value);
	}

	@Override
	public T valueFor(int id) {
		if (id != 0 || value == null) throw new IllegalArgumentException("Missing palette entry for id " + id);
		return value;
	}

	@Override
	public int getSize() {
		return 1;
	}
}
