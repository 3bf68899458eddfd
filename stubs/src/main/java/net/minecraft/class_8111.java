// Stand-in for Minecraft's DamageTypes (intermediary class_8111), written for this project.
package net.minecraft;

/** Keys of damage types. */
public class class_8111 {
	private static final class_5321<?> DAMAGE_TYPE = class_5321.method_29180(class_2960.method_60655("minecraft", "damage_type"));

	/** OUT_OF_WORLD */
	public static final class_5321<class_8110> field_42347 = class_5321.method_29179(DAMAGE_TYPE, class_2960.method_60655("minecraft", "out_of_world"));
}
