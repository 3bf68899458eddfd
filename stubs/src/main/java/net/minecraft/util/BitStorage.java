// Stand-in for Minecraft's BitStorage (Mojang name), written for this project: a fixed number of
// small unsigned values packed into longs.
package net.minecraft.util;

public interface BitStorage {
	int get(int index);

	void set(int index, int value);

	int getSize();

	int getBits();

	long[] getRaw();
}
