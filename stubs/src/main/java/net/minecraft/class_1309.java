// Stand-in for Minecraft's LivingEntity (intermediary class_1309), written for this project.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_1309 extends class_1297 {
	/** The amount of the last damage taken (the mods read it by this name). */
	public float lastDamageTaken;
	/** The stand-in gives every living entity max_health and movement_speed, and no other attribute. */
	private final Map<class_6880<class_1320>, class_1324> attributes = new HashMap<>();

	public class_1309(class_1937 world, double x, double y, double z) {
		super(world, x, y, z);
		for (String id : new String[] {"max_health", "movement_speed"}) {
			class_6880<class_1320> attribute = class_1320.REGISTRY.method_10223(class_2960.method_60655("minecraft", id)).orElseThrow();
			attributes.put(attribute, new class_1324(attribute));
		}
	}

	/** onDeath */
	public void method_6078(class_1282 source) {}

	/** getAttributeInstance: this entity's instance of the attribute, or null where it has none. */
	public class_1324 method_5996(class_6880<class_1320> attribute) {
		return attributes.get(attribute);
	}
}
