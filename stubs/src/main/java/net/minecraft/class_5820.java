// Stand-in for Minecraft's LegacyRandomSource (intermediary class_5820), written for this project.
package net.minecraft;

import net.minecraft.util.Mth;

/** A 48-bit linear congruential generator, as java.util.Random. */
public class class_5820 extends class_5819 {
	private long seed;

	public class_5820(long seed) {
		super(seed);
		this.seed = (seed ^ 0x5DEECE66DL) & 0xFFFFFFFFFFFFL;
	}

	/** next */
	public int method_43156(int bits) {
		seed = seed * 0x5DEECE66DL + 0xBL & 0xFFFFFFFFFFFFL;
		return (int) (seed >> 48 - bits);
	}

	@Override
	public float method_43057() {
		return method_43156(24) * 0x1.0p-24f;
	}

	@Override
	public double method_43058() {
		return (((long) method_43156(26) << 27) + method_43156(27)) * 0x1.0p-53;
	}

	/** The positional factory: the position's seed is mixed in. */
	public static class class_6671 implements class_6574 {
		public final long field_35125;

		public class_6671(long seed) {
			this.field_35125 = seed;
		}

		@Override
		public class_5819 method_38418(int x, int y, int z) {
			return new class_5820(Mth.getSeed(x, y, z) ^ field_35125);
		}
	}
}
