// Stand-in for Minecraft's InputUtil (intermediary class_3675), written for this project.
package net.minecraft;

public final class class_3675 {
	private class_3675() {}

	/** Stand-in for InputUtil.Type (intermediary class_3675.class_307): the kind of input a key code names. */
	public enum class_307 {
		/** KEYSYM: a keyboard key by its GLFW key code */
		field_1668
	}
}
