// Stand-in for Minecraft's ClientPlayerEntity (intermediary class_746), written for this project.
package net.minecraft;

public class class_746 extends class_1309 {
	public class_746(class_1937 world, double x, double y, double z) {
		super(world, x, y, z);
	}
}
