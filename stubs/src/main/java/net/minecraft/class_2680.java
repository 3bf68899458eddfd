// Stand-in for Minecraft's BlockState (intermediary class_2680), written for this project.
package net.minecraft;

/** A block state: here just its block. */
public class class_2680 {
	private final class_2248 block;

	public class_2680(class_2248 block) {
		this.block = block;
	}

	/** getBlock */
	public class_2248 method_26204() {
		return block;
	}

	/** isAir */
	public boolean method_26215() {
		return block == class_2246.field_10124;
	}

	/** isOf */
	public boolean method_27852(class_2248 block) {
		return this.block == block;
	}

	/** isIn: whether the block tag lists this state's block. */
	public boolean method_26164(class_6862<class_2248> tag) {
		return class_7923.field_41175.method_47983(block).method_40220(tag);
	}

	/** hasRandomTicks */
	public boolean method_26229() {
		return block.randomTicks;
	}

	/** getFluidState: water and lava blocks hold their fluid, every other block none. */
	public class_3610 method_26227() {
		class_3611 fluid = block == class_2246.field_10382 ? class_3612.field_15910 : block == class_2246.field_10164 ? class_3612.field_15908 : class_3612.field_15906;
		return fluid.method_15785();
	}
}
