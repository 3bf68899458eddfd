// Stand-in for Minecraft's Camera (intermediary class_4184), written for this project.
package net.minecraft;

/** Keeps the rotation it was set to. */
public class class_4184 {
	public float yaw;
	public float pitch;

	/** setRotation */
	public void method_19325(float yaw, float pitch) {
		this.yaw = yaw;
		this.pitch = pitch;
	}
}
