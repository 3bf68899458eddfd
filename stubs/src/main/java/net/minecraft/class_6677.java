// Stand-in for Minecraft's XoroshiroRandomSource (intermediary class_6677), written for this project.
package net.minecraft;

import net.minecraft.util.Mth;

/** A xoroshiro128++ generator. */
public class class_6677 extends class_5819 {
	private long seedLo;
	private long seedHi;

	public class_6677(long seedLo, long seedHi) {
		super(seedLo);
		this.seedLo = seedLo;
		this.seedHi = seedHi;
	}

	/** nextLong */
	public long method_43055() {
		long s0 = seedLo;
		long s1 = seedHi;
		long result = Long.rotateLeft(s0 + s1, 17) + s0;
		s1 ^= s0;
		seedLo = Long.rotateLeft(s0, 49) ^ s1 ^ s1 << 21;
		seedHi = Long.rotateLeft(s1, 28);
		return result;
	}

	@Override
	public float method_43057() {
		return (method_43055() >>> 40) * 0x1.0p-24f;
	}

	@Override
	public double method_43058() {
		return (method_43055() >>> 11) * 0x1.0p-53;
	}

	/** The positional factory: the position's seed is mixed into the low word. */
	public static class class_6678 implements class_6574 {
		public final long field_35153;
		public final long field_35154;

		public class_6678(long seedLo, long seedHi) {
			this.field_35153 = seedLo;
			this.field_35154 = seedHi;
		}

		@Override
		public class_5819 method_38418(int x, int y, int z) {
			return new class_6677(Mth.getSeed(x, y, z) ^ field_35153, field_35154);
		}
	}
}
