// Stand-in for Minecraft's XoroshiroRandomSource (Mojang name), written for this project.
package net.minecraft.world.level.levelgen;

import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;

/** A xoroshiro128++ generator. */
public class XoroshiroRandomSource implements RandomSource {
	private long seedLo;
	private long seedHi;

	public XoroshiroRandomSource(long seedLo, long seedHi) {
		this.seedLo = seedLo;
		this.seedHi = seedHi;
	}

	public long nextLong() {
		long s0 = seedLo;
		long s1 = seedHi;
		long result = Long.rotateLeft(s0 + s1, 17) + s0;
		s1 ^= s0;
		seedLo = Long.rotateLeft(s0, 49) ^ s1 ^ s1 << 21;
		seedHi = Long.rotateLeft(s1, 28);
		return result;
	}

	@Override
	public float nextFloat() {
		return (nextLong() >>> 40) * 0x1.0p-24f;
	}

	@Override
	public double nextDouble() {
		return (nextLong() >>> 11) * 0x1.0p-53;
	}

	/** Seeds a generator with the position's seed mixed into the low word. */
	public static class XoroshiroPositionalRandomFactory implements PositionalRandomFactory {
		public final long seedLo;
		public final long seedHi;

		public XoroshiroPositionalRandomFactory(long seedLo, long seedHi) {
			this.seedLo = seedLo;
			this.seedHi = seedHi;
		}

		@Override
		public RandomSource at(int x, int y, int z) {
			return new XoroshiroRandomSource(Mth.getSeed(x, y, z) ^ seedLo, seedHi);
		}
	}
}
