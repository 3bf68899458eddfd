// Stand-in for Minecraft's ScreenTexts (intermediary class_5244), written for this project.
package net.minecraft;

public class class_5244 {
	/** DONE */
	public static final class_2561 field_24334 = class_2561.method_30163("Done");
	/** CANCEL */
	public static final class_2561 field_24335 = class_2561.method_30163("Cancel");
}
