// Stand-in for Minecraft's SharedConstants (intermediary class_155), written for this project.
package net.minecraft;

public class class_155 {
	/** A debug flag: ore veins from the plain sampler. */
	public static boolean field_33554;
	/** A debug flag: noise from the plain fill. */
	public static boolean field_34369;

	/** isOutsideGenerationArea: no chunk is, here */
	public static boolean method_37896(class_1923 pos) {
		return false;
	}
}
