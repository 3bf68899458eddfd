// Stand-in for Minecraft's ClientWorld (intermediary class_638), written for this project.
package net.minecraft;

public class class_638 extends class_1937 {
	public class_638(int bottomY) {
		super(bottomY);
	}
}
