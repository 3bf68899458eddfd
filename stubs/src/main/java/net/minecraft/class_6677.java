// Stand-in for Minecraft's Xoroshiro128PlusPlusRandom (intermediary class_6677), written for this project.
package net.minecraft;

/** xoroshiro128++ over two longs; an all-zero state is replaced, as it would only give zeros. */
public class class_6677 extends class_5819 {
	private long lo;
	private long hi;

	public class_6677(long lo, long hi) {
		if ((lo | hi) == 0) {
			lo = -7046029254386353131L;
			hi = 7640891576956012809L;
		}
		this.lo = lo;
		this.hi = hi;
	}

	public long nextLong() {
		long result = Long.rotateLeft(lo + hi, 17) + lo;
		long x = hi ^ lo;
		lo = Long.rotateLeft(lo, 49) ^ x ^ x << 21;
		hi = Long.rotateLeft(x, 28);
		return result;
	}

	@Override
	public float method_43057() {
		return (nextLong() >>> 40) * 0x1.0p-24f;
	}

	@Override
	public double method_43058() {
		return (nextLong() >>> 11) * 0x1.0p-53;
	}

	/** Splitter: each position's random has lo mixed with the position's seed. */
	public static class class_6678 implements class_6574 {
		/** seedLo */
		public final long field_35153;
		/** seedHi */
		public final long field_35154;

		public class_6678(long seedLo, long seedHi) {
			this.field_35153 = seedLo;
			this.field_35154 = seedHi;
		}

		@Override
		public class_5819 method_38418(int x, int y, int z) {
			return new class_6677(field_35153 ^ class_3532.method_15371(x, y, z), field_35154);
		}
	}
}
