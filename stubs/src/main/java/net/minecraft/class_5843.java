// Stand-in for Minecraft's VerticalAnchor (intermediary class_5843), written for this project.
package net.minecraft;

/** A y resolved against the generated height range. */
public interface class_5843 {
	/** resolveY */
	int method_33844(class_5868 context);
}
