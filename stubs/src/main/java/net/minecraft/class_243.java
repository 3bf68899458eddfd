// Stand-in for Minecraft's Vec3d (intermediary class_243), written for this project.
package net.minecraft;

public class class_243 {
	/** ZERO */
	public static final class_243 field_1353 = new class_243(0, 0, 0);
	/** x, y, z */
	public final double field_1352, field_1351, field_1350;

	public class_243(double x, double y, double z) {
		field_1352 = x;
		field_1351 = y;
		field_1350 = z;
	}
}
