// Stand-in for Minecraft's GameRules (intermediary class_1928), written for this project.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

/** One world's game rule values; a rule never set has its default. */
public class class_1928 {
	/** ADVANCE_WEATHER */
	public static final class_12279<Boolean> field_19406 = new class_12279<>(class_2960.method_60656("advance_weather"), true, 0);

	private final Map<class_12279<?>, Object> values = new HashMap<>();

	/** getValue */
	@SuppressWarnings("unchecked")
	public <T> T method_76185(class_12279<T> rule) {
		return (T) values.getOrDefault(rule, rule.defaultValue);
	}

	/** Sets a rule, as the /gamerule command does; an integer below the rule's least value is refused. */
	public <T> boolean set(class_12279<T> rule, T value) {
		if (value instanceof Integer i && i < rule.min) return false;
		values.put(rule, value);
		return true;
	}
}
