// Stand-in for Minecraft's BipedEntityRenderState (intermediary class_10034), written for this project.
package net.minecraft;

import java.util.EnumMap;
import java.util.Map;

public class class_10034 {
	/** outlineColor */
	public int field_61821;
	/** The stacks worn, by slot. */
	public final Map<class_1304, class_1799> equipment = new EnumMap<>(class_1304.class);
}
