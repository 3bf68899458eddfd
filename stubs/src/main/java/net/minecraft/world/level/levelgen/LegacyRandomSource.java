// Stand-in for Minecraft's LegacyRandomSource (Mojang name), written for this project.
package net.minecraft.world.level.levelgen;

import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;

/** A 48-bit linear congruential generator, as java.util.Random. */
public class LegacyRandomSource implements RandomSource {
	private long seed;

	public LegacyRandomSource(long seed) {
		this.seed = (seed ^ 0x5DEECE66DL) & 0xFFFFFFFFFFFFL;
	}

	public int next(int bits) {
		seed = seed * 0x5DEECE66DL + 0xBL & 0xFFFFFFFFFFFFL;
		return (int) (seed >> 48 - bits);
	}

	@Override
	public float nextFloat() {
		return next(24) * 0x1.0p-24f;
	}

	@Override
	public double nextDouble() {
		return (((long) next(26) << 27) + next(27)) * 0x1.0p-53;
	}

	/** Seeds a generator with the position's seed mixed in. */
	public static class LegacyPositionalRandomFactory implements PositionalRandomFactory {
		public final long seed;

		public LegacyPositionalRandomFactory(long seed) {
			this.seed = seed;
		}

		@Override
		public RandomSource at(int x, int y, int z) {
			return new LegacyRandomSource(Mth.getSeed(x, y, z) ^ seed);
		}
	}
}
