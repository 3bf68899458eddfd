// Stand-in for Minecraft's ServerWorld (intermediary class_3218), written for this project.
package net.minecraft;

public class class_3218 extends class_1937 {
	public class_3218(int bottomY) {
		super(bottomY);
	}
}
