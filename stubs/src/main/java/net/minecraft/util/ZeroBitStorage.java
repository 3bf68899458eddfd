// Stand-in for Minecraft's ZeroBitStorage (Mojang name), written for this project: size values, all 0.
package net.minecraft.util;

public class ZeroBitStorage implements BitStorage {
	private static final long[] RAW = new long[0];
	private final int size;

	public ZeroBitStorage(int size) {
		this.size = size;
	}

	@Override
	public int get(int index) {
		return 0;
	}

	@Override
	public void set(int index, int value) {
		if (value != 0) throw new IllegalArgumentException("Value " + value + " does not fit in 0 bits");
	}

	@Override
	public int getSize() {
		return size;
	}

	@Override
	public long[] getRaw() {
		return RAW;
	}
}
