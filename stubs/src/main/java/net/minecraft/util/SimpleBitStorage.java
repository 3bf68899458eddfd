// Stand-in for Minecraft's SimpleBitStorage (Mojang name), written for this project: values of bits
// bits each, 64 / bits of them to a long from its low bits up, none spanning two longs.
package net.minecraft.util;

public class SimpleBitStorage implements BitStorage {
	private final int bits;
	private final int size;
	private final int valuesPerLong;
	private final long mask;
	private final long[] data;

	public SimpleBitStorage(int bits, int size) {
		this.bits = bits;
		this.size = size;
		this.valuesPerLong = 64 / bits;
		this.mask = (1L << bits) - 1;
		this.data = new long[(size + valuesPerLong - 1) / valuesPerLong];
	}

	@Override
	public int get(int index) {
		int shift = (index % valuesPerLong) * bits;
		return (int) (data[index / valuesPerLong] >>> shift & mask);
	}

	@Override
	public void set(int index, int value) {
		if (value < 0 || value > mask) throw new IllegalArgumentException("Value " + value + " does not fit in " + bits + " bits");
		int shift = (index % valuesPerLong) * bits;
		int cell = index / valuesPerLong;
		data[cell] = data[cell] & ~(mask << shift) | (long) value << shift;
	}

	@Override
	public int getSize() {
		return size;
	}

	@Override
	public int getBits() {
		return bits;
	}

	@Override
	public long[] getRaw() {
		return data;
	}
}
