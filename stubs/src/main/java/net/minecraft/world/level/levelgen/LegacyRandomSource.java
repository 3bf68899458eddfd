// Stand-in for Minecraft's LegacyRandomSource (Mojang name), written for this project.
package net.minecraft.world.level.levelgen;

import net.minecraft.class_5820;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;

/** A 48-bit linear congruential generator, as java.util.Random: the intermediary-named stand-in's. */
public class LegacyRandomSource implements RandomSource {
	private final class_5820 random;

	public LegacyRandomSource(long seed) {
		random = new class_5820(seed);
	}

	@Override
	public float nextFloat() {
		return random.method_43057();
	}

	@Override
	public double nextDouble() {
		return random.method_43058();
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
