/*
 * Checks that filling biomes for a whole chunk and for a single section gives, in every 4x4x4
 * cell, the biome the supplier returns. It also checks that the fill runs through FastWorldgen or
 * a mixin-merged section method, and that TheEndBiomeSupplier asks its biome source. The supplier
 * records the stack of its first call, so each test can see who called it.
 */
package org.seldetec.zenxarch.fastnoise;

import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.stream.Stream;

import net.minecraft.class_1923;
import net.minecraft.class_1959;
import net.minecraft.class_2169;
import net.minecraft.class_2791;
import net.minecraft.class_2826;
import net.minecraft.class_5539;
import net.minecraft.class_6544;
import net.minecraft.class_6780;
import net.minecraft.class_6880;
import org.junit.jupiter.api.Test;
import org.seldetec.zenxarch.fastnoise.biome.TheEndBiomeSupplier;
import org.seldetec.zenxarch.fastnoise.noise.FastWorldgen;
import org.spongepowered.asm.mixin.transformer.meta.MixinMerged;

class BiomeFillTest {
	final class_6880<class_1959>[] biomes = biomes(7);
	final class_6544.class_6552 sampler = new class_6544.class_6552();
	/** The stack at the supplier's first call, which shows whose fill asked it. */
	List<StackWalker.StackFrame> firstCall;
	/** One biome above y = -32, below it up to seven per section. */
	final class_6780 supplier = (x, y, z, s) -> {
		// JUnit makes a fresh instance for each test, so firstCall starts null and keeps only the
		// first call of that test.
		if (firstCall == null) firstCall = StackWalker.getInstance(StackWalker.Option.RETAIN_CLASS_REFERENCE).walk(Stream::toList);
		// Below y = -8 the index is floorMod(x + 2z + 3y, 7); at (12, -12, -4) that is
		// floorMod(-32, 7) = 3.
		return y >= -8 ? biomes[0] : biomes[Math.floorMod(x + 2 * z + 3 * y, 7)];
	};

	@SuppressWarnings("unchecked")
	static class_6880<class_1959>[] biomes(int n) {
		class_6880<class_1959>[] biomes = new class_6880[n];
		for (int i = 0; i < n; i++) {
			biomes[i] = class_6880.method_40223(new class_1959());
		}
		return biomes;
	}

	@Test
	void chunkFillGivesTheSuppliersBiomeInEveryCell() {
		class_2791 chunk = new class_2791(new class_1923(-2, 5), class_5539.method_39034(-64, 96), biomes[3]);
		chunk.method_38257(supplier, sampler);
		assertTrue(firstCall.stream().anyMatch(f -> f.getClassName().equals(FastWorldgen.class.getName())));
		for (int i = 0; i < 6; i++) {
			// Chunk (-2, 5) starts at block x -32 and z 80, which are biome x -8 and z 20. The six
			// 16-block sections from y = -64 make section i start at biome y -16 + 4i.
			assertSection(chunk.method_12006()[i], -8, -16 + 4 * i, 20);
		}
	}

	@Test
	void sectionFillGivesTheSuppliersBiomeInEveryCell() throws NoSuchMethodException {
		class_2826 section = new class_2826(biomes[3]);
		section.method_38291(supplier, sampler, 12, -12, -4);
		// The section method that asked the supplier is the one the mod's mixin merged in.
		StackWalker.StackFrame fill = firstCall.get(1);
		assertTrue(fill.getDeclaringClass().getDeclaredMethod(fill.getMethodName(), fill.getMethodType().parameterArray()).isAnnotationPresent(MixinMerged.class));
		assertSection(section, 12, -12, -4);
	}

	void assertSection(class_2826 section, int x, int y, int z) {
		for (int cy = 0; cy < 4; cy++) {
			for (int cz = 0; cz < 4; cz++) {
				for (int cx = 0; cx < 4; cx++) {
					assertSame(supplier.method_38109(x + cx, y + cy, z + cz, sampler), section.method_38293(cx, cy, cz));
				}
			}
		}
	}

	@Test
	void endSupplierAsksItsBiomeSource() {
		class_2169 source = new class_2169(biomes[1], biomes[2]);
		class_6780 end = new TheEndBiomeSupplier(source, new class_6544.class_6552());
		assertSame(biomes[1], end.method_38109(3, 0, -2, sampler));
		assertSame(biomes[2], end.method_38109(40, 10, 0, sampler));
	}
}
