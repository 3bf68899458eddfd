// Stand-in for Minecraft's Random (intermediary class_5819), written for this project.
package net.minecraft;

/** A seeded source of random numbers. */
public class class_5819 {
	private final java.util.Random random;

	public class_5819(long seed) {
		random = new java.util.Random(seed);
	}

	/** For the randoms that draw their own numbers. */
	protected class_5819() {
		random = null;
	}

	/** nextInt: from 0 (inclusive) to bound (exclusive). */
	public int method_43048(int bound) {
		return random.nextInt(bound);
	}

	/** nextFloat: from 0 (inclusive) to 1 (exclusive). */
	public float method_43057() {
		return random.nextFloat();
	}

	/** nextDouble: from 0 (inclusive) to 1 (exclusive). */
	public double method_43058() {
		return random.nextDouble();
	}
}
