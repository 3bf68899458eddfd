// Stand-in for Minecraft's CaveSurface (intermediary class_5932), written for this project.
package net.minecraft;

/** Which side of a cave a surface faces: field_29313 the ceiling, field_29312 the floor. */
public enum class_5932 {
	field_29313,
	field_29312
}
