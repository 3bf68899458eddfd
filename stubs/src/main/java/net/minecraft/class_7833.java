// Stand-in for Minecraft's RotationAxis (intermediary class_7833), written for this project.
package net.minecraft;

import org.joml.Quaternionf;

public interface class_7833 {
	/** POSITIVE_Y */
	class_7833 field_40716 = degrees -> new Quaternionf().rotationY((float) Math.toRadians(degrees));

	Quaternionf rotationDegrees(float degrees);
}
