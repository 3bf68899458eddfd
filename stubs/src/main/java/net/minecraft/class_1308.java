// Stand-in for Minecraft's MobEntity (intermediary class_1308), written for this project.
package net.minecraft;

public class class_1308 extends class_1309 {
	public class_1308(class_1937 world, double x, double y, double z) {
		super(world, x, y, z);
	}
}
