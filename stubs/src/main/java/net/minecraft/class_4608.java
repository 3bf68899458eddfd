// Stand-in for Minecraft's OverlayTexture (intermediary class_4608), written for this project.
package net.minecraft;

public class class_4608 {
	/** DEFAULT_UV */
	public static final int field_21444 = 655360;
}
