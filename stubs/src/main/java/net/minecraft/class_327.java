// Stand-in for Minecraft's TextRenderer (intermediary class_327), written for this project.
package net.minecraft;

/** Measures text; every character is 6 pixels wide here. */
public class class_327 {
	/** getWidth */
	public int method_1727(String text) {
		return 6 * text.length();
	}
}
