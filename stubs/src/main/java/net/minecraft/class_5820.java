// Stand-in for Minecraft's CheckedRandom (intermediary class_5820), written for this project.
package net.minecraft;

/** The 48-bit linear congruential random of java.util.Random. */
public class class_5820 extends class_5819 {
	private static final long MASK = (1L << 48) - 1;
	private long seed;

	public class_5820(long seed) {
		this.seed = (seed ^ 0x5DEECE66DL) & MASK;
	}

	private int next(int bits) {
		seed = seed * 0x5DEECE66DL + 0xBL & MASK;
		return (int) (seed >> 48 - bits);
	}

	@Override
	public float method_43057() {
		return next(24) * 0x1.0p-24f;
	}

	@Override
	public int method_43048(int bound) {
		return (int) ((bound * (long) next(31)) >> 31);
	}

	@Override
	public double method_43058() {
		return (((long) next(26) << 27) + next(27)) * 0x1.0p-53;
	}

	/** Splitter: each position's random is seeded with the seed mixed with the position's seed. */
	public static class class_6671 implements class_6574 {
		/** seed */
		public final long field_35125;

		public class_6671(long seed) {
			this.field_35125 = seed;
		}

		@Override
		public class_5819 method_38418(int x, int y, int z) {
			return new class_5820(field_35125 ^ class_3532.method_15371(x, y, z));
		}
	}
}
