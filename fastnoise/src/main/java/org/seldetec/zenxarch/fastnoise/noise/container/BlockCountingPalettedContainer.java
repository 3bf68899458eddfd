/*
 * A paletted container over 4096 four-bit entries that keeps a count for each palette index, fed
 * by callers through updateCount. This lets method_21732 report counts from the tallies instead of
 * reading the storage. The counts are right only if every write of a non-zero index is tallied,
 * because index 0 is derived as the remainder.
 */
package org.seldetec.zenxarch.fastnoise.noise.container;

import net.minecraft.class_2834;
import net.minecraft.class_2841;
import net.minecraft.class_3508;
import net.minecraft.class_6563;

import org.seldetec.zenxarch.fastnoise.noise.FastNoisePaletteHelper;

public class BlockCountingPalettedContainer<T> extends class_2841<T> {
	private final short[] blockCounts = new short[16];
	private T[] states;
	private class_2834<T> palette;

	public BlockCountingPalettedContainer(class_6563<T> paletteProvider, long[] storage, T[] states, class_2834<T> palette) {
		super(paletteProvider, FastNoisePaletteHelper.ARRAY_4_TYPE, new class_3508(4, 4096, storage), palette);
		this.states = states;
		this.palette = palette;
	}

	public void updateCount(int value) {
		blockCounts[value]++;
	}

	public void updateCount(int value, int amt) {
		blockCounts[value] += amt;
	}

	@Override
	public void method_21732(class_2841.class_4464<T> output) {
		// Index 0 gets whatever is left: with 1000 and 96 tallied at indices 1 and 2, it reports
		// 3000.
		short airCount = 4096;

		for (int i = 1; i < palette.field_12901; i++) {
			airCount -= blockCounts[i];
		}

		if(airCount != 0) {
			output.accept(states[0], airCount);
		}

		for (int i = 1; i < palette.field_12901; i++) {
			if(blockCounts[i] != 0) {
				output.accept(states[i], blockCounts[i]);
			}
		}
	}

	public class_2841<T> revert() {
		return new class_2841<>(field_34561, field_34560.comp_74(), field_34560.comp_118(), palette);
	}
}
