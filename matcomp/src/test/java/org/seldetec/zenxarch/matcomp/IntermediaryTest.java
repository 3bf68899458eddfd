/*
 * Checks, over grids of inputs, that code reached through the mod gives the same answers as plain
 * formulas or plain random objects. The condition built by class_6686.class_6722 must be an
 * AboveYPredicate that matches a simple y comparison. method_39552 must match a noise-plus-random
 * sum for three random factories. AllocFreeRandom's draws must equal those of freshly seeded
 * random objects at the same coordinates.
 */
package org.seldetec.zenxarch.matcomp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;

import net.minecraft.class_5216;
import net.minecraft.class_5819;
import net.minecraft.class_5820;
import net.minecraft.class_5868;
import net.minecraft.class_6574;
import net.minecraft.class_6677;
import net.minecraft.class_6686;
import net.minecraft.class_6724;

import org.junit.jupiter.api.Test;
import org.seldetec.zenxarch.matcomp.rules.AboveYPredicate;
import org.seldetec.zenxarch.matcomp.util.AllocFreeRandom;

class IntermediaryTest {
	@Test
	void aboveYAnswersAsThePlainConditionBelowAtAndAboveTheAnchor() {
		class_6686.class_6694 context = new class_6686.class_6694(new class_5868());
		context.field_35611 = 3;
		context.field_35620 = 2;
		for (boolean addStoneDepth : new boolean[] { false, true }) {
			for (int multiplier = -1; multiplier <= 2; multiplier++) {
				// The anchor lambda always returns 64, so the condition's threshold moves only
				// with the multiplier and the stone depth flag.
				class_6686.class_6692 condition = new class_6686.class_6722(ctx -> 64, multiplier, addStoneDepth).method_39100(context);
				assertInstanceOf(AboveYPredicate.class, condition);
				for (int y = 54; y <= 74; y++) {
					context.field_35617 = y;
					// Worked case with the 3 and 2 set on the context: multiplier 2 with stone
					// depth added needs y + 2 >= 70, so 68 is the first true y. Multiplier -1
					// without it needs y >= 61.
					assertEquals(y + (addStoneDepth ? 2 : 0) >= 64 + 3 * multiplier, condition.method_39069(), y + " " + multiplier + " " + addStoneDepth);
				}
			}
		}
	}

	@Test
	void surfaceDepthEqualsThePlainComputationForEachRandomFactory() {
		class_5216 noise = new class_5216(99L);
		// The third factory is a lambda seeding class_5819 from x * 31 + z, so the check also
		// covers a factory other than the two named ones.
		for (class_6574 random : new class_6574[] { new class_6677.class_6678(123L, -456L), new class_5820.class_6671(789L), (x, y, z) -> new class_5819(x * 31L + z) }) {
			class_6724 system = new class_6724(noise, random);
			for (int x = -40; x < 40; x++) {
				for (int z = -40; z < 40; z++) {
					// Noise at (x, 0, z) times 2.75, plus 3, plus a quarter of a double drawn at
					// (x, 0, z), truncated toward zero by the int cast.
					int plain = (int) (noise.method_27406(x, 0.0, z) * 2.75 + 3.0 + random.method_38418(x, 0, z).method_43058() * 0.25);
					assertEquals(plain, system.method_39552(x, z));
				}
			}
		}
	}

	@Test
	void allocationFreeDrawsEqualTheRandomSources() {
		for (int x = -3; x < 3; x++) {
			for (int z = -3; z < 3; z++) {
				// A new source is built for every comparison, so each check is against the first
				// draw at that position.
				assertEquals(new class_6677.class_6678(123L, -456L).method_38418(x, 7, z).method_43058(), AllocFreeRandom.nextDoubleXoroshiro(123L, -456L, x, 7, z));
				assertEquals(new class_5820.class_6671(789L).method_38418(x, 7, z).method_43058(), AllocFreeRandom.nextDoubleChecked(789L, x, 7, z));
				assertEquals(new class_6677.class_6678(123L, -456L).method_38418(x, 7, z).method_43057(), AllocFreeRandom.nextFloatXoroshiro(123L, -456L, x, 7, z));
				assertEquals(new class_5820.class_6671(789L).method_38418(x, 7, z).method_43057(), AllocFreeRandom.nextFloatChecked(789L, x, 7, z));
			}
		}
	}
}
