// Stand-in for Minecraft's ModelPart (intermediary class_630), written for this project.
package net.minecraft;

public class class_630 {
	/** hidden: the part is not drawn. */
	public boolean field_38456;
}
