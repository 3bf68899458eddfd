// Stand-in for Minecraft's PalettedContainer (Mojang name), written for this project.
package net.minecraft.world.level.chunk;

import net.minecraft.util.BitStorage;

/** Values of a 4x4x4 or 16x16x16 cube kept as palette ids in a bit storage. */
public class PalettedContainer<T> {
	public Data<T> data;
	private final int sizeBits;

	public PalettedContainer(Data<T> data, int sizeBits) {
		this.data = data;
		this.sizeBits = sizeBits;
	}

	public T get(int x, int y, int z) {
		return data.palette().valueFor(data.storage().get(index(x, y, z)));
	}

	public void set(int x, int y, int z, T value) {
		data.storage().set(index(x, y, z), data.palette().idFor(value));
	}

	private int index(int x, int y, int z) {
		return (y << sizeBits | z) << sizeBits | x;
	}

	/** The palette, its configuration and the ids. */
	public record Data<T>(Configuration configuration, BitStorage storage, Palette<T> palette) {
	}
}
