/*
 * Checks that class_6955.method_40548 with a class_6677.class_6678 factory returns an
 * OreVeinSamplerImpl whose result matches, by identity, that of the original sampler over a grid
 * of positions. It also checks that other factory types, or a set debug flag, give the original
 * sampler.
 */
package org.seldetec.zenxarch.fastnoise;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.class_155;
import net.minecraft.class_2680;
import net.minecraft.class_5820;
import net.minecraft.class_6568;
import net.minecraft.class_6574;
import net.minecraft.class_6677;
import net.minecraft.class_6910;
import net.minecraft.class_6955;
import org.junit.jupiter.api.Test;
import org.seldetec.zenxarch.fastnoise.noise.OreVeinSamplerImpl;

class OreVeinTest {
	final class_6910 toggle = p -> Math.sin(p.comp_371() * 0.37 + p.comp_372() * 0.05) * 0.9;
	final class_6910 ridged = p -> Math.cos(p.comp_373() * 0.5 + p.comp_372()) - 0.2;
	final class_6910 gap = p -> Math.sin(p.comp_373() * 0.9 - p.comp_371());

	class_6568.class_6569 create(class_6574 factory) {
		return class_6955.method_40548(toggle, ridged, gap, factory);
	}

	@Test
	void xoroshiroSamplerGivesThePlainSamplersStates() {
		class_6677.class_6678 xoroshiro = new class_6677.class_6678(0x1234_5678_9ABCL, -42L);
		class_6568.class_6569 fast = create(xoroshiro);
		// A factory of another type gets the plain sampler, drawing the same randoms.
		class_6568.class_6569 plain = create(xoroshiro::method_38418);
		assertInstanceOf(OreVeinSamplerImpl.class, fast);
		Set<class_2680> seen = new HashSet<>();
		int empty = 0;
		for (int x = -20; x < 20; x++) {
			for (int z = 0; z < 24; z++) {
				// 40 x values, 24 z values and 61 y values (-64 to 56 by 2) give 58,560 compared
				// positions.
				for (int y = -64; y <= 56; y += 2) {
					var pos = new class_6910.class_6914(x, y, z);
					class_2680 expected = plain.calculate(pos);
					assertSame(expected, fast.calculate(pos));
					if (expected == null) empty++; else seen.add(expected);
				}
			}
		}
		// Ore, raw-ore block and filler of both vein types, and places without any.
		assertEquals(6, seen.size());
		assertFalse(empty == 0);
	}

	@Test
	void otherFactoriesAndTheDebugFlagRunTheOriginal() {
		// class_5820.class_6671 is not class_6677.class_6678, so the wrapper calls the original.
		assertFalse(create(new class_5820.class_6671(7L)) instanceof OreVeinSamplerImpl);
		class_155.field_33554 = true;
		try {
			assertFalse(create(new class_6677.class_6678(1, 2)) instanceof OreVeinSamplerImpl);
		} finally {
			// The flag is static, so it is reset in finally for every later test, even if the
			// assertion fails.
			class_155.field_33554 = false;
		}
	}
}
