// Stand-in for Minecraft's BiomeKeys (intermediary class_1972), written for this project.
package net.minecraft;

public class class_1972 {
	/** CRIMSON_FOREST */
	public static final class_5321<class_1959> field_22077 = class_5321.method_29179(class_7924.field_41236, class_2960.method_60656("crimson_forest"));
	/** WARPED_FOREST */
	public static final class_5321<class_1959> field_22075 = class_5321.method_29179(class_7924.field_41236, class_2960.method_60656("warped_forest"));
}
