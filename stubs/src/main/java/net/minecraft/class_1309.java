// Stand-in for Minecraft's LivingEntity (intermediary class_1309), written for this project.
package net.minecraft;

public class class_1309 extends class_1297 {
	public class_1309(class_1937 world, double x, double y, double z) {
		super(world, x, y, z);
	}

	/** onDeath */
	public void method_6078(class_1282 source) {}
}
