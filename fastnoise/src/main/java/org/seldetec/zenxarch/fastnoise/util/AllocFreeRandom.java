/*
 * Position-seeded random floats and doubles that work on primitives or on a caller-owned
 * XoroshiroSeed instead of allocating generator objects. The Xoroshiro methods XOR the low half
 * with method_15371 of x, y, z and output the top 24 or 53 bits, scaled into [0, 1). The Checked
 * methods run a 48-bit linear congruential step with java.util.Random's multiplier, addend and
 * mask. splitXoroshiro must seed a holder before nextFloatXoroshiro advances it.
 */
package org.seldetec.zenxarch.fastnoise.util;

import net.minecraft.class_3532;

public class AllocFreeRandom {

	public static final class XoroshiroSeed {
		public long seedLo;
		public long seedHi;
	}

	public static void splitXoroshiro(long seedLo, long seedHi, int x, int y, int z, XoroshiroSeed seed) {
		seedLo ^= class_3532.method_15371(x, y, z);
		// An all-zero state would output 0 and stay zero forever, so fixed constants replace it.
		if ((seedLo | seedHi) == 0) {
			seedLo = -7046029254386353131L;
			seedHi = 7640891576956012809L;
		}
		
		seed.seedLo = seedLo;
		seed.seedHi = seedHi;
	}

	public static float nextFloatXoroshiro(XoroshiroSeed seed) {
		final long s0 = seed.seedLo;
		long s1 = seed.seedHi;
		final long result = Long.rotateLeft(s0 + s1, 17) + s0;
		s1 ^= s0;
		seed.seedLo = Long.rotateLeft(s0, 49) ^ s1 ^ (s1 << 21); // a, b
		seed.seedHi = Long.rotateLeft(s1, 28); // c
		return (result >>> (64 - 24)) * 0x1.0p-24f;
	}
	
	/**
	 * Returns the same value nextFloatXoroshiro would but leaves the state untouched, so it suits
	 * only a final draw.
	 */
	public static float nextFloatXoroshiroLast(XoroshiroSeed seed) {
		final long s0 = seed.seedLo;
		final long s1 = seed.seedHi;
		final long result = Long.rotateLeft(s0 + s1, 17) + s0;
		
		return (result >>> (64 - 24)) * 0x1.0p-24f;
	}

	public static float nextFloatXoroshiro(long seedLo, long seedHi, int x, int y, int z) {
		seedLo ^= class_3532.method_15371(x, y, z);
		if ((seedLo | seedHi) == 0) {
			seedLo = -7046029254386353131L;
			seedHi = 7640891576956012809L;
		}

		// only the first value is needed
		final long result = Long.rotateLeft(seedLo + seedHi, 17) + seedLo;

		return (result >>> (64 - 24)) * 0x1.0p-24f;
	}

	public static float nextFloatChecked(long seed, int x, int y, int z) {
		seed ^= class_3532.method_15371(x, y, z);

		// scramble the seed, then advance once
		seed = (seed ^ 0x5DEECE66DL) & ((1L << 48) - 1);
		seed = (seed * 0x5DEECE66DL + 0xBL) & ((1L << 48) - 1);

		// next(24)
		int next = (int) (seed >> 24);

		return next * 0x1.0p-24f;
	}

	public static double nextDoubleXoroshiro(long seedLo, long seedHi, int x, int y, int z) {
		seedLo ^= class_3532.method_15371(x, y, z);
		if ((seedLo | seedHi) == 0) {
			seedLo = -7046029254386353131L;
			seedHi = 7640891576956012809L;
		}
		// only the first value is needed
		final long next = Long.rotateLeft(seedLo + seedHi, 17) + seedLo;

		return (next >>> (64 - 53)) * 0x1.0p-53;
	}

	public static double nextDoubleChecked(long seed, int x, int y, int z) {
		seed ^= class_3532.method_15371(x, y, z);

		// scramble the seed, then advance once
		seed = (seed ^ 0x5DEECE66DL) & ((1L << 48) - 1);
		seed = (seed * 0x5DEECE66DL + 0xBL) & ((1L << 48) - 1);

		// next(26) 
		int upper = (int) (seed >> 22);
		// next(27)
		seed = (seed * 0x5DEECE66DL + 0xBL) & ((1L << 48) - 1);
		int lower = (int) (seed >> 21);

		// The 26 upper bits shifted left by 27, plus the 27 lower bits, make 53 bits, which
		// scaling by 2^-53 places in [0, 1).
		long combined = ((long) upper << 27) + lower;
		return combined * 0x1.0p-53;
	}
}
