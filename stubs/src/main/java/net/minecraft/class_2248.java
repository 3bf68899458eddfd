// Stand-in for Minecraft's Block (intermediary class_2248), written for this project.
package net.minecraft;

/** A block type with one default state. */
public class class_2248 {
	private final class_2680 defaultState = new class_2680(this);
	final boolean randomTicks;
	final class_3610 fluid;

	public class_2248() {
		this(false, class_3610.EMPTY);
	}

	/** A block that may tick randomly and may hold a fluid. */
	public class_2248(boolean randomTicks, class_3610 fluid) {
		this.randomTicks = randomTicks;
		this.fluid = fluid;
	}

	/** getDefaultState */
	public final class_2680 method_9564() {
		return defaultState;
	}
}
