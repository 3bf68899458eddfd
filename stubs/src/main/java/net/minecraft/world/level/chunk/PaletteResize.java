// Stand-in for Minecraft's PaletteResize (Mojang name), written for this project.
package net.minecraft.world.level.chunk;

/** Called by a full palette: grows the storage to bits bits with value added; returns value's id. */
public interface PaletteResize<T> {
	int onResize(int bits, T value);
}
