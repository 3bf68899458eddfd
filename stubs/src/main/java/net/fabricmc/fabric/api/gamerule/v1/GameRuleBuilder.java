// Stand-in for Fabric API's GameRuleBuilder, written for this project.
package net.fabricmc.fabric.api.gamerule.v1;

import net.minecraft.class_12279;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

/** Builds a game rule and registers it in the game-rule registry. */
public final class GameRuleBuilder<T> {
	private final T defaultValue;
	private int min = Integer.MIN_VALUE;

	private GameRuleBuilder(T defaultValue) {
		this.defaultValue = defaultValue;
	}

	public static GameRuleBuilder<Boolean> forBoolean(boolean defaultValue) {
		return new GameRuleBuilder<>(defaultValue);
	}

	public static GameRuleBuilder<Integer> forInteger(int defaultValue) {
		return new GameRuleBuilder<>(defaultValue);
	}

	public GameRuleBuilder<T> minValue(int min) {
		this.min = min;
		return this;
	}

	public class_12279<T> buildAndRegister(class_2960 id) {
		return class_2378.method_10230(class_7923.GAME_RULE, id, new class_12279<>(id, defaultValue, min));
	}
}
