/*
 * Compares a noise fill by class_3754 with the same fill by an anonymous subclass of it: block by
 * block, by three section counts, by the lists method_12012 returns and by two heightmaps. It also
 * checks which container type each leaves behind. The fill's state function gives many distinct
 * states low down, so some palettes pass 16 entries. A last test checks the section counts after a
 * handful of writes.
 */
package org.seldetec.zenxarch.fastnoise;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import it.unimi.dsi.fastutil.shorts.ShortList;

import java.util.Arrays;

import net.minecraft.class_1923;
import net.minecraft.class_1959;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2680;
import net.minecraft.class_2791;
import net.minecraft.class_2826;
import net.minecraft.class_2902;
import net.minecraft.class_3610;
import net.minecraft.class_3754;
import net.minecraft.class_5138;
import net.minecraft.class_5284;
import net.minecraft.class_5309;
import net.minecraft.class_5539;
import net.minecraft.class_6350;
import net.minecraft.class_6677;
import net.minecraft.class_6748;
import net.minecraft.class_6880;
import net.minecraft.class_6955;
import net.minecraft.class_7138;
import org.junit.jupiter.api.Test;
import org.seldetec.zenxarch.fastnoise.noise.FastNoisePaletteHelper;

class NoiseFillTest {
	static final class_2680 STONE = new class_2248().method_9564();
	static final class_2680 WATER = new class_2248(false, new class_3610(false, false)).method_9564();
	static final class_2680 LAVA = new class_2248(false, new class_3610(false, true)).method_9564();
	static final class_2680 GRASS = new class_2248(true, class_3610.EMPTY).method_9564();
	/** More states than a 4-bit palette holds, low down. */
	static final class_2680[] MANY = new class_2680[20];

	static {
		Arrays.setAll(MANY, i -> new class_2248().method_9564());
	}

	/**
	 * The settings' -64 and 128 are the same numbers the chunk height uses, and STONE is the
	 * default state.
	 */
	final class_6880<class_5284> settings = class_6880.method_40223(new class_5284(new class_5309(-64, 128, 4, 8), STONE));
	final class_6880<class_1959> plains = class_6880.method_40223(new class_1959());
	/**
	 * Below y = -48 the state is one of the 20 MANY states by floorMod(x + 3z, 20), so x = 5, z =
	 * 1 picks MANY[8]; at y = 3 it is GRASS. Elsewhere it is a vein sample from
	 * class_6955.method_40548 with a class_6677.class_6678 factory, the type OreVeinSamplerMixin
	 * swaps for OreVeinSamplerImpl.
	 */
	final class_7138 noise = new class_7138(
			p -> Math.sin(p.comp_371() * 0.3) * 12 + Math.cos(p.comp_373() * 0.2) * 12 - p.comp_372(),
			new class_6350(-6, WATER, true),
			p -> p.comp_372() < -48 ? MANY[Math.floorMod(p.comp_371() + 3 * p.comp_373(), 20)]
					: p.comp_372() == 3 ? GRASS
					: class_6955.method_40548(q -> Math.sin(q.comp_371() * 0.7) * 0.9, q -> -1, q -> 1, new class_6677.class_6678(5, 9)).calculate(p));

	class_2791 chunk() {
		// Chunk (3, -2) from y = -64 with height 128 has eight sections of 16.
		return new class_2791(new class_1923(3, -2), class_5539.method_39034(-64, 128), plains);
	}

	class_2791 fill(class_3754 generator, class_2791 chunk) {
		// join waits for the fill's future and returns what it completes with.
		return generator.method_12088(new class_6748(), noise, new class_5138(), chunk).join();
	}

	@Test
	void emptyChunkIsFilledFastLikeThePlainFill() {
		class_2791 fast = fill(new class_3754(settings), chunk());
		class_2791 plain = fill(new class_3754(settings) {}, chunk());
		assertSameChunk(plain, fast);
		// The fast fill leaves its 4-bit containers behind; the plain one grows from 1 bit.
		assertEquals(FastNoisePaletteHelper.ARRAY_4_TYPE, fast.method_12006()[4].field_12878.field_34560.comp_74());
		assertNotEquals(FastNoisePaletteHelper.ARRAY_4_TYPE, plain.method_12006()[4].field_12878.field_34560.comp_74());
	}

	@Test
	void chunkThatIsNotEmptyRunsThePlainFill() {
		class_2791 chunk = chunk();
		class_2791 plain = chunk();
		// Local y 15 of section 7 is block y -64 + 7*16 + 15 = 63; the same write in both chunks
		// keeps them comparable.
		chunk.method_12006()[7].method_12256(0, 15, 0, LAVA);
		plain.method_12006()[7].method_12256(0, 15, 0, LAVA);
		fill(new class_3754(settings), chunk);
		assertSameChunk(fill(new class_3754(settings) {}, plain), chunk);
		// With a state already present, section 4 ends without a 4-bit container here too.
		assertNotEquals(FastNoisePaletteHelper.ARRAY_4_TYPE, chunk.method_12006()[4].field_12878.field_34560.comp_74());
	}

	static void assertSameChunk(class_2791 expected, class_2791 actual) {
		for (int i = 0; i < expected.method_12006().length; i++) {
			class_2826 e = expected.method_12006()[i];
			class_2826 a = actual.method_12006()[i];
			for (int y = 0; y < 16; y++) {
				for (int z = 0; z < 16; z++) {
					for (int x = 0; x < 16; x++) {
						assertSame(e.method_12254(x, y, z), a.method_12254(x, y, z));
					}
				}
			}
			assertEquals(e.field_12877, a.field_12877);
			assertEquals(e.field_12882, a.field_12882);
			assertEquals(e.field_12881, a.field_12881);
			// The lists are compared sorted, so their order does not matter and a null list equals
			// an empty one.
			assertEquals(sorted(expected.method_12012()[i]), sorted(actual.method_12012()[i]));
		}
		// Every column of both heightmap types must match.
		for (class_2902.class_2903 type : new class_2902.class_2903[] {class_2902.class_2903.field_13194, class_2902.class_2903.field_13195}) {
			for (int x = 0; x < 16; x++) {
				for (int z = 0; z < 16; z++) {
					assertEquals(expected.method_12032(type).method_12603(x, z), actual.method_12032(type).method_12603(x, z));
				}
			}
		}
	}

	static String sorted(ShortList list) {
		// A null list prints as "[]", the same text as an empty one.
		return list == null ? "[]" : Arrays.toString(list.stream().sorted().toArray());
	}

	@Test
	void countsComeFromTheKeptCounter() {
		class_2826 section = new class_2826(class_6880.method_40223(new class_1959()));
		section.method_12256(0, 0, 0, STONE);
		section.method_12256(1, 0, 0, WATER);
		section.method_12256(2, 0, 0, WATER);
		section.method_12256(3, 0, 0, LAVA);
		section.method_12256(4, 0, 0, GRASS);
		// x = 4 is written twice, so the class_2246.field_10124 state is the one left there when
		// counts are taken.
		section.method_12256(4, 0, 0, class_2246.field_10124.method_9564());
		section.method_12256(5, 0, 0, GRASS);
		section.method_16675();
		// Fluids count once as non-empty and all count as fluid, ticking or not.
		assertEquals(5, section.field_12877);
		assertEquals(1, section.field_12882);
		// The 3 are the two WATER cells and the LAVA cell.
		assertEquals(3, section.field_12881);
	}
}
