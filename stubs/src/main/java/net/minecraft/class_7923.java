// Stand-in for Minecraft's Registries (intermediary class_7923), written for this project.
package net.minecraft;

import com.mojang.serialization.MapCodec;
import java.util.Objects;

public class class_7923 {
	/** ITEM */
	public static final class_2378<class_1792> field_41178 = new class_2378<>();
	/** BLOCK */
	public static final class_2378<class_2248> field_41175 = new class_2378<>(class_7924.field_41254);
	/** CHUNK_GENERATOR */
	public static final class_2378<MapCodec<? extends class_2794>> field_41157 = new class_2378<>(class_5321.method_29180(class_2960.method_60656("worldgen/chunk_generator")));
	/** GAME_RULE (the mods never name it; the stand-in's game-rule builder registers here) */
	public static final class_2378<class_12279<?>> GAME_RULE = new class_2378<>(class_5321.method_29180(class_2960.method_60656("game_rule")));

	static {
		Objects.requireNonNull(class_2246.field_10124); // the blocks register themselves
	}
}
