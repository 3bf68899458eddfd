// Stand-in for Minecraft's SimpleBitStorage (Mojang name), written for this project.
package net.minecraft.util;

/** Values of a fixed bit width packed into longs; a value never spans two longs. */
public class SimpleBitStorage implements BitStorage {
	private final long[] data;
	private final int bits;
	private final int size;
	private final int valuesPerLong;

	public SimpleBitStorage(int bits, int size) {
		this.bits = bits;
		this.size = size;
		this.valuesPerLong = 64 / bits;
		this.data = new long[(size + valuesPerLong - 1) / valuesPerLong];
	}

	@Override
	public int get(int index) {
		int shift = (index % valuesPerLong) * bits;
		return (int) (data[index / valuesPerLong] >>> shift & ((1L << bits) - 1));
	}

	@Override
	public void set(int index, int value) {
		int shift = (index % valuesPerLong) * bits;
		long mask = ((1L << bits) - 1) << shift;
		data[index / valuesPerLong] = data[index / valuesPerLong] & ~mask | ((long) value << shift) & mask;
	}

	@Override
	public long[] getRaw() {
		return data;
	}

	@Override
	public int getSize() {
		return size;
	}
}
