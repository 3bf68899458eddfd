package org.seldetec.zenxarch.fastnoise.noise;

import net.minecraft.class_2680;
import net.minecraft.class_2826;
import net.minecraft.class_2834;
import net.minecraft.class_2841;

import org.seldetec.zenxarch.fastnoise.noise.container.BlockCountingPalettedContainer;

/**
 * Wraps a single-value chunk section while noise fills it: states go as palette indices straight
 * into a 4-bit counting container, whose tallies give the block counts at the end.
 */
public class FastChunkSection {
	private final class_2826 section;
	private final class_2680[] states = new class_2680[16];
	private final class_2834<class_2680> palette = new class_2834<>(states, 1);
	/** Null once a 17th state made the section fall back to a plain container. */
	private BlockCountingPalettedContainer<class_2680> counting;

	public FastChunkSection(class_2826 section) {
		this.section = section;
		class_2841<class_2680> container = section.field_12878;
		// Index 0 is the section's one state, so the zeroed storage already holds it everywhere.
		states[0] = container.field_34560.comp_119().method_12288(0);
		counting = new BlockCountingPalettedContainer<>(container.field_34561, new long[256], states, palette);
		section.field_12878 = counting;
	}

	public void setBlockState(int x, int y, int z, class_2680 state) {
		if (counting != null && palette.field_12901 == states.length && !contains(state)) {
			// A 17th state does not fit 4 bits: a plain container grows from here on, and the
			// counts come from a full count.
			section.field_12878 = counting.revert();
			counting = null;
		}
		class_2841<class_2680> container = section.field_12878;
		int index = container.field_34560.comp_119().method_12291(state, container);
		// Read after the lookup, which may have grown the container.
		((FastPackedIntegerArray) container.field_34560.comp_118()).zenxarch$unsafeSet(container.field_34561.method_38313(x, y, z), index);
		if (counting != null) {
			counting.updateCount(index);
		}
	}

	public void setDefaultBlockState(int x, int y, int z, class_2680 defaultBlockState) {
		setBlockState(x, y, z, defaultBlockState);
	}

	/**
	 * Sets the section's counts and puts a plain container back in place of the counting one.
	 */
	public void recalculateCounts() {
		section.method_16675();
		if (counting != null) {
			section.field_12878 = counting.revert();
		}
	}

	private boolean contains(class_2680 state) {
		for (int i = 0; i < palette.field_12901; i++) {
			if (states[i] == state) return true;
		}
		return false;
	}
}
