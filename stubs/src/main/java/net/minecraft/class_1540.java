// Stand-in for Minecraft's FallingBlockEntity (intermediary class_1540), written for this project.
package net.minecraft;

/**
 * A falling block: each tick it speeds up under gravity and falls; on reaching a block below it
 * places its block state there, or breaks if its block is a landing block.
 */
public class class_1540 extends class_1297 {
	/** the block state that falls */
	public class_2680 field_7188 = class_2246.field_10102.method_9564();
	private class_2338 fallingBlockPos;

	public class_1540(class_1299<? extends class_1540> type, class_1937 world) {
		super(type, world);
	}

	/** setFallingBlockPos */
	public void method_6963(class_2338 pos) {
		fallingBlockPos = pos;
	}

	@Override
	public void method_5773() {
		double vy = (velocity.field_1351 - 0.04) * 0.98;
		velocity = new class_243(velocity.field_1352, vy, velocity.field_1350);
		int bx = (int) Math.floor(x);
		int bz = (int) Math.floor(z);
		double toY = y + vy;
		for (int cell = (int) Math.floor(y); cell >= (int) Math.floor(toY); cell--) {
			class_2338 pos = new class_2338(bx, cell, bz);
			if (!world.method_22347(pos.method_10074())) {
				y = cell;
				if (field_7188.method_26204() instanceof class_5688 landing) landing.method_10129(world, pos, this);
				else world.method_8501(pos, field_7188);
				method_31472();
				return;
			}
		}
		y = toY;
	}
}
