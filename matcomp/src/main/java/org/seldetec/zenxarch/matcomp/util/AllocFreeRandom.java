/*
 * Produces position-seeded random floats and doubles without allocating generator objects. The
 * xoroshiro variants mix block coordinates into the low seed word and compute the xoroshiro128++
 * output directly. The Checked variants run one or two steps of the 48-bit linear congruential
 * generator that java.util.Random uses. Several draws from one position go through splitXoroshiro,
 * which fills a caller-owned XoroshiroSeed, followed by nextFloatXoroshiro calls that advance it.
 */
package org.seldetec.zenxarch.matcomp.util;

import net.minecraft.util.Mth;

public class AllocFreeRandom {
	
	/**
	 * Only the low word is mixed with the position; the high word passes through unchanged unless
	 * the fallback applies.
	 */
	public static void splitXoroshiro(long seedLo, long seedHi, int x, int y, int z, XoroshiroSeed seed) {
        seedLo = Mth.getSeed(x, y, z) ^ seedLo;
		
		// An all-zero state is invalid for xoroshiro, fall back to fixed seeds
        if (seedLo == 0 && seedHi == 0) {
            seedLo = -7046029254386353131L;
            seedHi = 7640891576956012809L;
        }
		
        seed.seedLo = seedLo;
        seed.seedHi = seedHi;
	}
	
	public static float nextFloatXoroshiro(XoroshiroSeed seed) {
		long s0 = seed.seedLo;
		long s1 = seed.seedHi;
		long result = Long.rotateLeft(s0 + s1, 17) + s0;
		s1 ^= s0;
		seed.seedLo = Long.rotateLeft(s0, 49) ^ s1 ^ (s1 << 21);
		seed.seedHi = Long.rotateLeft(s1, 28);
		// Keeps the top 24 bits, so the result lies in [0, 1) in steps of 2^-24; for example, a
		// top value of 2^23 gives 0.5.
		return (result >>> 40) * 0x1.0p-24f;
	}
	
	/**
	 * Gives the same value as nextFloatXoroshiro but leaves the state unadvanced, so it suits a
	 * final draw.
	 */
	public static float nextFloatXoroshiroLast(XoroshiroSeed seed) {
		long s0 = seed.seedLo;
		long s1 = seed.seedHi;
		long result = Long.rotateLeft(s0 + s1, 17) + s0;
		return (result >>> 40) * 0x1.0p-24f;
	}
	
	/**
	 * Returns the same value as the first nextFloatXoroshiro after splitXoroshiro with these
	 * arguments, without needing a state object.
	 */
	public static float nextFloatXoroshiro(long seedLo, long seedHi, int x, int y, int z) {
		seedLo = Mth.getSeed(x, y, z) ^ seedLo;
		
		// An all-zero state is invalid for xoroshiro, fall back to fixed seeds
		if (seedLo == 0 && seedHi == 0) {
			seedLo = -7046029254386353131L;
			seedHi = 7640891576956012809L;
		}
		
		long result = Long.rotateLeft(seedLo + seedHi, 17) + seedLo;
		return (result >>> 40) * 0x1.0p-24f;
	}
	
	public static float nextFloatChecked(long seed, int x, int y, int z) {
		seed = Mth.getSeed(x, y, z) ^ seed;
		
		// Masking to 48 bits keeps the later shift by 24 non-negative and below 2^24, giving a
		// float in [0, 1).
		seed = (seed ^ 0x5DEECE66DL) & 0xFFFFFFFFFFFFL;
		seed = (seed * 0x5DEECE66DL + 0xB & 0xFFFFFFFFFFFFL);
		int next = (int) (seed >> 24);
		return next * 0x1.0p-24f;
	}
	
	public static double nextDoubleXoroshiro(long seedLo, long seedHi, int x, int y, int z) {
		seedLo = Mth.getSeed(x, y, z) ^ seedLo;
		
		// An all-zero state is invalid for xoroshiro, fall back to fixed seeds
		if (seedLo == 0 && seedHi == 0) {
			seedLo = -7046029254386353131L;
			seedHi = 7640891576956012809L;
		}
		
		long next = Long.rotateLeft(seedLo + seedHi, 17) + seedLo;
		// Keeps the top 53 bits, which fill a double's mantissa exactly, so the result lies in [0,
		// 1).
		return (next >>> 11) * 0x1.0p-53;
	}
	
	public static double nextDoubleChecked(long seed, int x, int y, int z) {
		seed = Mth.getSeed(x, y, z) ^ seed;
		
		seed = (seed ^ 0x5DEECE66DL) & 0xFFFFFFFFFFFFL;
		seed = (seed * 0x5DEECE66DL + 0xB & 0xFFFFFFFFFFFFL);
		int upper = (int) (seed >> 22); // yes 22, because you get 2 random numbers to get a double in java
		seed = (seed * 0x5DEECE66DL + 0xB & 0xFFFFFFFFFFFFL);
		int lower = (int) (seed >> 21);
		// upper holds 26 bits (48 - 22) and lower holds 27 bits (48 - 21), so combined spans 53
		// bits before scaling into [0, 1).
		long combined = ((long) upper << 27) + lower;
		return combined * 0x1.0p-53;
	}
	
	/**
	 * Mutable two-word state that splitXoroshiro writes and nextFloatXoroshiro advances in place.
	 */
	public static final class XoroshiroSeed {
		public long seedLo;
		public long seedHi;
	}
}
