// Stand-in for Minecraft's ChunkRandom (intermediary class_2919), written for this project.
package net.minecraft;

/** A random that is seeded per chunk from the world seed. */
public class class_2919 extends class_5819 {
	private class_5819 random;

	public class_2919(class_5819 base) {
		random = base;
	}

	/** setCarverSeed */
	public void method_12663(long worldSeed, int chunkX, int chunkZ) {
		class_5819 seeds = new class_5820(worldSeed);
		long a = seeds.method_43048(Integer.MAX_VALUE) * 2L + 1;
		long b = seeds.method_43048(Integer.MAX_VALUE) * 2L + 1;
		random = new class_5820(chunkX * a ^ chunkZ * b ^ worldSeed);
	}

	@Override
	public int method_43048(int bound) {
		return random.method_43048(bound);
	}

	@Override
	public float method_43057() {
		return random.method_43057();
	}

	@Override
	public double method_43058() {
		return random.method_43058();
	}
}
