// Stand-in for Minecraft's FluidState (intermediary class_3610), written for this project.
package net.minecraft;

/** The fluid in a block state: none, or one that may tick randomly. */
public class class_3610 {
	/** The fluid state of every block without fluid. */
	public static final class_3610 EMPTY = new class_3610(true, false);

	private final boolean empty;
	private final boolean randomTicks;
	private class_3611 fluid;

	public class_3610(boolean empty, boolean randomTicks) {
		this.empty = empty;
		this.randomTicks = randomTicks;
	}

	/** The still state of a fluid. */
	public class_3610(class_3611 fluid) {
		this(false, false);
		this.fluid = fluid;
	}

	/** getFluid */
	public class_3611 method_15772() {
		return fluid == null ? class_3612.field_15906 : fluid;
	}

	/** isEmpty */
	public boolean method_15769() {
		return empty;
	}

	/** hasRandomTicks */
	public boolean method_15773() {
		return randomTicks;
	}
}
