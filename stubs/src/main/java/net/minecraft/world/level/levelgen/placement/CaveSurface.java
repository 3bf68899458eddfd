// Stand-in for Minecraft's CaveSurface (Mojang name), written for this project.
package net.minecraft.world.level.levelgen.placement;

/** Which side of a cave a surface faces. */
public enum CaveSurface {
	CEILING,
	FLOOR
}
