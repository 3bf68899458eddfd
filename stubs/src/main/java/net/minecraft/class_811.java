// Stand-in for Minecraft's ItemDisplayContext (intermediary class_811), written for this project.
package net.minecraft;

public enum class_811 {
	/** HEAD */
	field_4316
}
