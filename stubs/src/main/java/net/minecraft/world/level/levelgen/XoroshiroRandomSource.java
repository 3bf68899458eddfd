// Stand-in for Minecraft's XoroshiroRandomSource (Mojang name), written for this project.
package net.minecraft.world.level.levelgen;

import net.minecraft.class_6677;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;

/** A xoroshiro128++ generator: the intermediary-named stand-in's. */
public class XoroshiroRandomSource implements RandomSource {
	private final class_6677 random;

	public XoroshiroRandomSource(long seedLo, long seedHi) {
		random = new class_6677(seedLo, seedHi);
	}

	public long nextLong() {
		return random.nextLong();
	}

	@Override
	public float nextFloat() {
		return random.method_43057();
	}

	@Override
	public double nextDouble() {
		return random.method_43058();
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
