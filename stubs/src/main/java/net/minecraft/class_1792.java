// Stand-in for Minecraft's Item (intermediary class_1792), written for this project.
package net.minecraft;

public class class_1792 implements class_1935 {
	@Override
	public class_1792 method_8389() {
		return this;
	}
}
