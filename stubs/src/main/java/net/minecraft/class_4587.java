// Stand-in for Minecraft's MatrixStack (intermediary class_4587), written for this project.
package net.minecraft;

import java.util.ArrayDeque;

import org.joml.Matrix4f;
import org.joml.Quaternionf;

/** A stack of pose matrices; the top one is changed in place. */
public class class_4587 {
	public final ArrayDeque<Matrix4f> stack = new ArrayDeque<>();

	public class_4587() {
		stack.push(new Matrix4f());
	}

	/** push */
	public void method_22903() {
		stack.push(new Matrix4f(stack.peek()));
	}

	/** pop */
	public void method_22909() {
		stack.pop();
	}

	/** translate */
	public void method_46416(float x, float y, float z) {
		stack.peek().translate(x, y, z);
	}

	/** multiply */
	public void method_22907(Quaternionf rotation) {
		stack.peek().rotate(rotation);
	}

	/** scale */
	public void method_22905(float x, float y, float z) {
		stack.peek().scale(x, y, z);
	}
}
