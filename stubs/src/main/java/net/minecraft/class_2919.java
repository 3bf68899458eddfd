// Stand-in for Minecraft's ChunkRandom (intermediary class_2919), written for this project.
package net.minecraft;

/** A random seeded per chunk from the world seed; it draws from the random it wraps. */
public class class_2919 implements class_5819 {
	private final class_5819 base;

	public class_2919(class_5819 base) {
		this.base = base;
	}

	/** setCarverSeed */
	public void method_12663(long worldSeed, int chunkX, int chunkZ) {
		method_43052(worldSeed);
		long a = (long) base.method_43048(Integer.MAX_VALUE) << 1 | 1;
		long b = (long) base.method_43048(Integer.MAX_VALUE) << 1 | 1;
		method_43052(chunkX * a ^ chunkZ * b ^ worldSeed);
	}

	@Override
	public float method_43057() {
		return base.method_43057();
	}

	@Override
	public int method_43048(int bound) {
		return base.method_43048(bound);
	}

	@Override
	public void method_43052(long seed) {
		base.method_43052(seed);
	}
}
