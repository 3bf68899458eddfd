// Stand-in for Minecraft's SurfaceSystem (intermediary class_6724), written for this project.
package net.minecraft;

/** The surface builder: here the surface depth of a column, from a noise and a positional random. */
public class class_6724 {
	final class_5216 field_35293;
	final class_6574 field_35292;

	public class_6724(class_5216 surfaceNoise, class_6574 noiseRandom) {
		this.field_35293 = surfaceNoise;
		this.field_35292 = noiseRandom;
	}

	/** getSurfaceDepth */
	public int method_39552(int blockX, int blockZ) {
		double noise = field_35293.method_27406(blockX, 0.0, blockZ);
		return (int) (noise * 2.75 + 3.0 + field_35292.method_38418(blockX, 0, blockZ).method_43058() * 0.25);
	}
}
