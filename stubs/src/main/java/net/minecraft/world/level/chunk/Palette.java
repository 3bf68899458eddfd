// Stand-in for Minecraft's Palette (Mojang name), written for this project.
package net.minecraft.world.level.chunk;

/** Maps the small ids kept in a container's storage to values. */
public interface Palette<T> {
	int idFor(T value);

	T valueFor(int id);

	int getSize();
}
