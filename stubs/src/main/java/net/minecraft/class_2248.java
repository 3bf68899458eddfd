// Stand-in for Minecraft's Block (intermediary class_2248), written for this project.
package net.minecraft;

/** A block type with one default state. */
public class class_2248 extends class_4970 {
	/** STATE_IDS */
	public static final class_2361<class_2680> field_10651 = new class_2361<>();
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

	public class_2248(class_4970.class_2251 settings) {
		this();
	}

	/** getDefaultState */
	public final class_2680 method_9564() {
		return defaultState;
	}

	/** asItem: the block's item, or the air item for a block that has none */
	public class_1792 method_8389() {
		return class_1792.field_8003.getOrDefault(this, class_1802.field_8162);
	}
}
