// Stand-in for Minecraft's LevelHeightAccessor (Mojang name), written for this project.
package net.minecraft.world.level;

/** The vertical extent of a world or chunk: height blocks up from getMinY. */
public interface LevelHeightAccessor {
	int getHeight();

	int getMinY();
}
