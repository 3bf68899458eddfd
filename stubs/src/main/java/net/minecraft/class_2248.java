// Stand-in for Minecraft's Block (intermediary class_2248), written for this project.
package net.minecraft;

/** A block type with one default state. */
public class class_2248 extends class_4970 {
	private final class_2680 defaultState = new class_2680(this);
	final boolean randomTicks;

	public class_2248() {
		this(class_4970.class_2251.method_9637());
	}

	public class_2248(class_4970.class_2251 settings) {
		randomTicks = settings.randomTicks;
	}

	/** getDefaultState */
	public final class_2680 method_9564() {
		return defaultState;
	}

	/** asItem: the block's item, or the air item for a block that has none. */
	public class_1792 method_8389() {
		return class_1792.field_8003.getOrDefault(this, class_1802.field_8162);
	}
}
