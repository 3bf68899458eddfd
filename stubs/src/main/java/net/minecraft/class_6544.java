// Stand-in for Minecraft's MultiNoiseUtil (intermediary class_6544), written for this project.
package net.minecraft;

public class class_6544 {
	/** MultiNoiseSampler: here it carries no noise of its own. */
	public static class class_6552 {
	}
}
