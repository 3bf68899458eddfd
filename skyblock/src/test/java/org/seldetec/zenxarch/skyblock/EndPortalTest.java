/*
 * Tests the end-stone-brick portal on a ring of frame blocks around a 3 by 2 hole at y 64. Fire
 * placed inside should fill every inside block with portal, and removing one frame block should
 * clear it again. Flint and steel beside the frame should light it even with no floor. With
 * CUSTOM_END_PORTAL off, fire stays fire and nothing is lit.
 */
package org.seldetec.zenxarch.skyblock;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_3218;
import net.minecraft.class_4770;
import org.junit.jupiter.api.Test;

class EndPortalTest {
	final class_3218 world = new class_3218(class_1937.field_25179, -64, 384);

	/** End stone bricks around a 3 by 2 inside at y 64 (x 0..2, z 0..1), with or without stone below it. */
	void frame(boolean floor) {
		// x -1..3 by z -1..2 is a 5 by 4 area. Minus the 6 inside cells, that leaves a ring of 14
		// frame blocks.
		for (int x = -1; x <= 3; x++) {
			for (int z = -1; z <= 2; z++) {
				boolean inside = x >= 0 && x <= 2 && z >= 0 && z <= 1;
				if (!inside) world.method_8501(new class_2338(x, 64, z), class_2246.field_10462.method_9564());
				else if (floor) world.method_8501(new class_2338(x, 63, z), class_2246.field_10340.method_9564());
			}
		}
	}

	boolean insideIs(class_2248 block) {
		for (int x = 0; x <= 2; x++) {
			for (int z = 0; z <= 1; z++) {
				// Returns false at the first inside cell that isn't the given block, so all 6
				// cells must match.
				if (!world.method_8320(new class_2338(x, 64, z)).method_27852(block)) return false;
			}
		}
		return true;
	}

	@Test
	void fireInsideTheFrameFillsItWithPortalAndBreakingTheFrameClearsIt() {
		frame(true);
		// Fire at (1, 64, 0) is inside the frame. Lighting there is expected to replace all 6
		// cells, not just the one that was lit.
		world.method_8501(new class_2338(1, 64, 0), class_2246.field_10036.method_9564());
		assertTrue(insideIs(class_2246.field_10027));
		// (-1, 64, 1) is a frame block on the west side. Replacing it with air should turn every
		// inside cell back to air.
		world.method_8501(new class_2338(-1, 64, 1), class_2246.field_10124.method_9564());
		assertTrue(insideIs(class_2246.field_10124));
	}

	@Test
	void flintAndSteelOverTheVoidNextToTheFrameLightsThePortalWithoutFire() {
		frame(false);
		// No floor was placed, so there is nothing for fire to stand on. Placement reports false,
		// yet the portal still appears.
		assertFalse(class_4770.method_30033(world, new class_2338(0, 64, 0), class_2350.field_11036));
		assertTrue(insideIs(class_2246.field_10027));
	}

	@Test
	void withTheRuleOffFireStaysFireAndTheVoidTakesNone() {
		world.method_64395().set(SkyblockGamerules.CUSTOM_END_PORTAL, false);
		frame(true);
		world.method_8501(new class_2338(1, 64, 0), class_2246.field_10036.method_9564());
		assertSame(class_2246.field_10036, world.method_8320(new class_2338(1, 64, 0)).method_26204());
		// The cell next to the fire is still air, so the portal did not spread into the void
		// either.
		assertTrue(world.method_22347(new class_2338(0, 64, 0)));
		world.method_8501(new class_2338(0, 63, 1), class_2246.field_10124.method_9564());
		// With the floor under (0, 64, 1) removed and the rule off, fire can't be placed there and
		// the cell stays air.
		assertFalse(class_4770.method_30033(world, new class_2338(0, 64, 1), class_2350.field_11036));
		assertTrue(world.method_22347(new class_2338(0, 64, 1)));
	}
}
