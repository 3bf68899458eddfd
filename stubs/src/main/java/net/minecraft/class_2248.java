// Stand-in for Minecraft's Block (intermediary class_2248), written for this project.
package net.minecraft;

/** A block type with one default state. */
public class class_2248 {
	private final class_2680 defaultState = new class_2680(this);

	/** getDefaultState */
	public final class_2680 method_9564() {
		return defaultState;
	}
}
