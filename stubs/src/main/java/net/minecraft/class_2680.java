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

	/** hasRandomTicks */
	public boolean method_26229() {
		return block.randomTicks;
	}

	/** getFluidState */
	public class_3610 method_26227() {
		return block.fluid;
	}

	/** isOf */
	public boolean method_27852(class_2248 block) {
		return this.block == block;
	}

	/** isIn: whether the block tag lists this state's block */
	public boolean method_26164(class_6862<class_2248> tag) {
		return class_7923.field_41175.method_47983(block).method_40220(tag);
	}
}
