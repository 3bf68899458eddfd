// Stand-in for Minecraft's RenderPipelines (intermediary class_10799), written for this project.
package net.minecraft;

public class class_10799 {
	/** GUI_TEXTURED (only named; nothing is painted) */
	public static final Object field_56883 = "gui_textured";
}
