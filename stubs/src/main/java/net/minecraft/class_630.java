// Stand-in for Minecraft's ModelPart (intermediary class_630), written for this project.
package net.minecraft;

import org.joml.Quaternionf;

/** A model part: a pivot point in pixels and a rotation about it in radians. */
public class class_630 {
	public float pivotX, pivotY, pivotZ;
	public float pitch, yaw, roll;
	/** hidden: the part is not drawn. */
	public boolean field_38456;

	/** rotate: moves the matrices to the part's pivot and turns them by its rotation. */
	public void method_22703(class_4587 matrices) {
		matrices.method_46416(pivotX / 16f, pivotY / 16f, pivotZ / 16f);
		matrices.method_22907(new Quaternionf().rotationZYX(roll, yaw, pitch));
	}
}
