// Stand-in for Minecraft's Entity (intermediary class_1297), written for this project.
package net.minecraft;

/** An entity in a world at a position. */
public class class_1297 {
	protected class_1937 world;
	protected double x;
	protected double y;
	protected double z;
	/** The entity's random; a host may set another. */
	public class_5819 random = new class_5819(System.nanoTime());

	public class_1297(class_1937 world, double x, double y, double z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	/** getBlockPos */
	public class_2338 method_24515() {
		return new class_2338((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
	}

	/** getRandom */
	public class_5819 method_59922() {
		return random;
	}
}
