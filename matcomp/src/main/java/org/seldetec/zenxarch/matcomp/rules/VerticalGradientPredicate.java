/*
 * Three variants of a height gradient test. At or below trueAtAndBelow the result is true, and at
 * or above falseAtAndAbove it is false. Between them, a random float for each x, y, z position is
 * compared with a probability that falls linearly from 1 to 0. The variants differ only in their
 * random source: the class_6574 splitter, or AllocFreeRandom seeded with one long or with a pair
 * of longs.
 */
package org.seldetec.zenxarch.matcomp.rules;

import net.minecraft.class_6574;
import net.minecraft.class_6686.class_6692;
import net.minecraft.class_6686.class_6694;

import org.seldetec.zenxarch.matcomp.util.AllocFreeRandom;

public record VerticalGradientPredicate(
		int trueAtAndBelow,
		int falseAtAndAbove,
		class_6574 splitter,
		class_6694 context) implements class_6692 {
	@Override
	public boolean method_39069() {
		int blockY = this.context.field_35617;
		if (blockY <= this.trueAtAndBelow) return true;
		if (blockY >= this.falseAtAndAbove) return false;
		double probability = VerticalGradientPredicate.map(blockY, this.trueAtAndBelow, this.falseAtAndAbove);
		return this.splitter.method_38418(this.context.field_35609, blockY, this.context.field_35610).method_43057() < probability;
	}

	/**
	 * Returns 1 minus the fraction of the way from start to end; for example, value 5 between 0
	 * and 10 gives 0.5. Callers reach this only with start < value < end, so end - start is never
	 * zero there.
	 */
	public static double map(double value, double start, double end) {
		double delta = (value - start) / (end - start);
		return 1.0 - delta;
	}

	public record CheckedVerticalGradientPredicate(
			int trueAtAndBelow,
			int falseAtAndAbove,
			long seed,
			class_6694 context) implements class_6692 {
		@Override
		public boolean method_39069() {
			int blockY = this.context.field_35617;
			if (blockY <= this.trueAtAndBelow) return true;
			if (blockY >= this.falseAtAndAbove) return false;
			double probability = VerticalGradientPredicate.map(blockY, this.trueAtAndBelow, this.falseAtAndAbove);
			return AllocFreeRandom.nextFloatChecked(this.seed, this.context.field_35609, blockY, this.context.field_35610) < probability;
		}
	}

	public record XoroshiroVerticalGradientPredicate(
			int trueAtAndBelow,
			int falseAtAndAbove,
			long seedLo, long seedHi,
			class_6694 context) implements class_6692 {
		@Override
		public boolean method_39069() {
			int blockY = this.context.field_35617;
			if (blockY <= this.trueAtAndBelow) return true;
			if (blockY >= this.falseAtAndAbove) return false;
			double probability = VerticalGradientPredicate.map(blockY, this.trueAtAndBelow, this.falseAtAndAbove);
			return AllocFreeRandom.nextFloatXoroshiro(this.seedLo, this.seedHi, this.context.field_35609, blockY, this.context.field_35610) < probability;
		}
	}
}
