/*
 * Tests the dripstone changes in one server world. A falling dripstone is dropped onto a chosen
 * block, and a magma, dripstone and cauldron column is dripped by hand. The tests check which
 * block ends up under the dripstone and what the cauldron and magma become. Turning RENEWABLE_SAND
 * or RENEWABLE_LAVA_AND_NETHERRACK off is expected to restore the unchanged result.
 */
package org.seldetec.zenxarch.skyblock;

import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.class_1299;
import net.minecraft.class_1540;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_3218;
import net.minecraft.class_5689;
import org.junit.jupiter.api.Test;

class DripstoneTest {
	/**
	 * World height -64 with 384 levels, so y runs from -64 to 319.
	 */
	final class_3218 world = new class_3218(class_1937.field_25179, -64, 384);
	/**
	 * The magma at y 70 has the dripstone directly under it at y 69, and the cauldron sits 4
	 * blocks below that at y 65.
	 */
	final class_2338 magma = new class_2338(0, 70, 0);
	final class_2338 cauldron = new class_2338(0, 65, 0);

	class_2248 dropDripstoneOn(class_2248 block, int x) {
		// The target block goes at y 63 and the dripstone starts at y 75. Each call passes a
		// different x, so earlier drops don't sit in the way.
		world.method_8501(new class_2338(x, 63, 0), block.method_9564());
		class_1540 dripstone = new class_1540(class_1299.field_6089, world);
		dripstone.field_7188 = class_2246.field_28048.method_9564();
		dripstone.method_5814(x + 0.5, 75, 0.5);
		// Ticks until the falling entity is removed, capped at 200 ticks so a stuck entity fails
		// the assertions instead of hanging the test.
		for (int i = 0; i < 200 && !dripstone.method_31481(); i++) dripstone.method_5773();
		// The space above the target must be air, which means the dripstone broke rather than
		// being placed as a block.
		assertTrue(world.method_22347(new class_2338(x, 64, 0)));
		return world.method_8320(new class_2338(x, 63, 0)).method_26204();
	}

	void drip() {
		// Calls the drip tick at the dripstone's position, one block below the magma, with a
		// chance argument of 0.
		class_5689.method_33279(class_2246.field_28048.method_9564(), world, magma.method_10074(), 0f);
	}

	void dripstoneUnderMagmaAboveACauldron() {
		world.method_8501(magma, class_2246.field_10092.method_9564());
		world.method_8501(magma.method_10074(), class_2246.field_28048.method_9564());
		world.method_8501(cauldron, class_2246.field_10593.method_9564());
	}

	@Test
	void fallingDripstoneBreakingOnStoneTurnsItToSandOnly() {
		// Following the test name, stone at x 0 is changed, while the block at x 3 is left as it
		// was.
		assertSame(class_2246.field_10102, dropDripstoneOn(class_2246.field_10340, 0));
		assertSame(class_2246.field_10566, dropDripstoneOn(class_2246.field_10566, 3));
		world.method_64395().set(SkyblockGamerules.RENEWABLE_SAND, false);
		assertSame(class_2246.field_10340, dropDripstoneOn(class_2246.field_10340, 6));
	}

	@Test
	void magmaDripsLavaIntoTheCauldronThenTurnsToNetherrack() {
		dripstoneUnderMagmaAboveACauldron();
		drip();
		// The first drip changes the cauldron and leaves the magma. Only the second drip changes
		// the magma.
		assertSame(class_2246.field_27098, world.method_8320(cauldron).method_26204());
		assertSame(class_2246.field_10092, world.method_8320(magma).method_26204());
		drip();
		assertSame(class_2246.field_10515, world.method_8320(magma).method_26204());
	}

	@Test
	void withTheRuleOffMagmaDripsNothing() {
		// The rule is switched off before the blocks are placed, so both drips run with the remap
		// disabled.
		world.method_64395().set(SkyblockGamerules.RENEWABLE_LAVA_AND_NETHERRACK, false);
		dripstoneUnderMagmaAboveACauldron();
		drip();
		drip();
		assertSame(class_2246.field_10593, world.method_8320(cauldron).method_26204());
		assertSame(class_2246.field_10092, world.method_8320(magma).method_26204());
	}
}
