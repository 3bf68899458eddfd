// Stand-in for Minecraft's DamageSource (intermediary class_1282), written for this project.
package net.minecraft;

/** A source of damage of one damage type. */
public class class_1282 {
	private final class_5321<class_8110> type;

	public class_1282(class_5321<class_8110> type) {
		this.type = type;
	}

	/** isOf: whether this source's damage type has that key. */
	public boolean method_49708(class_5321<class_8110> key) {
		return type.equals(key);
	}
}
