// Stand-in for Minecraft's StructurePlacementData (intermediary class_3492), written for this project.
package net.minecraft;

/** How a template is placed; the stand-in places without rotation or mirroring. */
public class class_3492 {
	boolean ignoreEntities;

	/** setIgnoreEntities */
	public class_3492 method_15131(boolean ignoreEntities) {
		this.ignoreEntities = ignoreEntities;
		return this;
	}
}
