// Stand-in for Minecraft's ItemRenderState (intermediary class_10444), written for this project.
package net.minecraft;

import org.joml.Matrix4f;

/** The item model last filled in by class_10442; rendering submits it to the queue with the current pose. */
public class class_10444 {
	public class_1799 stack;
	public class_811 displayContext;

	/** One item drawn: the pose it was drawn at and the model's stack and context. */
	public record Draw(Matrix4f pose, class_1799 stack, class_811 displayContext, int light, int overlay, int outlineColor) {}

	/** render */
	public void method_65604(class_4587 matrices, class_11659 queue, int light, int overlay, int outlineColor) {
		queue.submitted.add(new Draw(new Matrix4f(matrices.stack.peek()), stack, displayContext, light, overlay, outlineColor));
	}
}
