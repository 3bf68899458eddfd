// Stand-in for Minecraft's LivingEntity (intermediary class_1309), written for this project.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_1309 extends class_1297 {
	/** The amount of the last damage taken (the mods read it by this name). */
	public float lastDamageTaken;
	private final Map<class_6880<class_1320>, class_1324> attributes = new HashMap<>();

	public class_1309(class_1937 world, double x, double y, double z) {
		super(world, x, y, z);
	}

	/** onDeath */
	public void method_6078(class_1282 source) {}

	/** getAttributeInstance: this entity's instance of the attribute, made at its first use. */
	public class_1324 method_5996(class_6880<class_1320> attribute) {
		return attributes.computeIfAbsent(attribute, class_1324::new);
	}
}
