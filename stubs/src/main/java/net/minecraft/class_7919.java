// Stand-in for Minecraft's Tooltip (intermediary class_7919), written for this project.
package net.minecraft;

public record class_7919(class_2561 content) {
	/** of */
	public static class_7919 method_47407(class_2561 content) {
		return new class_7919(content);
	}
}
