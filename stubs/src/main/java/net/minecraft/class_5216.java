// Stand-in for Minecraft's NormalNoise (intermediary class_5216), written for this project.
package net.minecraft;

/** A smooth noise in -1..1, here a product of sines with a seed-dependent phase. */
public class class_5216 {
	private final double phase;

	public class_5216(long seed) {
		this.phase = (seed & 0xFFFF) * 0.001;
	}

	/** getValue */
	public double method_27406(double x, double y, double z) {
		return Math.sin(x * 0.043 + phase) * Math.cos(z * 0.037 - phase) * Math.cos(y * 0.05);
	}
}
