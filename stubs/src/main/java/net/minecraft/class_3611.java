// Stand-in for Minecraft's Fluid (intermediary class_3611), written for this project.
package net.minecraft;

public class class_3611 {
	private final class_3610 defaultState = new class_3610(this);

	/** getDefaultState */
	public class_3610 method_15785() {
		return defaultState;
	}
}
