// Stand-in for Minecraft's BitStorage (Mojang name), written for this project.
package net.minecraft.util;

/** Packed small ints. */
public interface BitStorage {
	int get(int index);

	void set(int index, int value);

	long[] getRaw();

	int getSize();
}
