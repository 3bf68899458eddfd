// Stand-in for Minecraft's RegistryKeys (intermediary class_7924), written for this project.
package net.minecraft;

/** Keys of registries. */
public final class class_7924 {
	/** BLOCK */
	public static final class_5321<class_2378<class_2248>> field_41254 = of("block");
	/** WORLD_PRESET */
	public static final class_5321<class_2378<class_7145>> field_41250 = of("worldgen/world_preset");
	/** BIOME */
	public static final class_5321<class_2378<class_1959>> field_41236 = of("worldgen/biome");
	/** STRUCTURE_SET */
	public static final class_5321<class_2378<class_7059>> field_41248 = of("worldgen/structure_set");
	/** PLACED_FEATURE */
	public static final class_5321<class_2378<class_6796>> field_41245 = of("worldgen/placed_feature");

	private static <T> class_5321<class_2378<T>> of(String id) {
		return class_5321.method_29180(class_2960.method_60655("minecraft", id));
	}
}
