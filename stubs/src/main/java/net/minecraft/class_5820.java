// Stand-in for Minecraft's CheckedRandom (intermediary class_5820), written for this project.
package net.minecraft;

/** The game's linear congruential random, which java.util.Random is. */
public class class_5820 extends java.util.Random implements class_5819 {
	public class_5820(long seed) {
		super(seed);
	}

	@Override
	public float method_43057() {
		return nextFloat();
	}

	@Override
	public int method_43048(int bound) {
		return nextInt(bound);
	}

	@Override
	public void method_43052(long seed) {
		setSeed(seed);
	}
}
