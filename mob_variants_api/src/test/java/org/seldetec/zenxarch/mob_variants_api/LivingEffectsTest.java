/*
 * Decodes AttributeModifierEffect and DefaultAttributeEffect from JSON text and runs them on one
 * entity in a test world. The cases cover where modifiers land and whether they are kept as
 * persistent. They check that a ranged base value is drawn with the entity's own random, and that
 * an attribute the entity lacks stays absent after both effects. They also check that each codec
 * rejects input missing either of its fields.
 */
package org.seldetec.zenxarch.mob_variants_api;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonParser;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.JsonOps;
import com.mojang.serialization.MapCodec;
import java.util.List;
import java.util.Set;
import net.minecraft.class_1309;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_5819;
import org.junit.jupiter.api.Test;
import org.seldetec.zenxarch.mob_variants_api.variant.effect.single.AttributeModifierEffect;
import org.seldetec.zenxarch.mob_variants_api.variant.effect.single.DefaultAttributeEffect;

class LivingEffectsTest {
	/**
	 * Two modifiers with different operations. The tests expect them back in this order.
	 */
	private static final String MODIFIERS = "\"modifiers\": [{\"id\": \"test:a\", \"amount\": 2, \"operation\": \"add_value\"},"
			+ " {\"id\": \"test:b\", \"amount\": 0.5, \"operation\": \"add_multiplied_base\"}]";
	private final class_3218 world = new class_3218(-64);
	private final class_1309 zombie = new class_1309(world, 0, 64, 0);

	private static <E> DataResult<E> parse(MapCodec<E> codec, String json) {
		// Turns the map codec into a plain codec so a JSON object parses straight into the effect.
		// Failures come back inside the DataResult.
		return codec.codec().parse(JsonOps.INSTANCE, JsonParser.parseString(json));
	}

	@Test
	void attributeModifiersArePersistentUnlessSaidOtherwise() {
		var persistent = parse(AttributeModifierEffect.CODEC, "{\"attribute\": \"minecraft:max_health\", " + MODIFIERS + "}").getOrThrow();
		persistent.run(world, zombie);
		var health = zombie.method_5996(persistent.attribute());
		// The expected key order is the order of the JSON list.
		assertEquals(List.of(class_2960.method_60655("test", "a"), class_2960.method_60655("test", "b")), List.copyOf(health.modifiers.keySet()));
		// With no persistent field in the JSON, every modifier must end up in the persistent set.
		assertEquals(Set.copyOf(persistent.modifiers()), health.persistentModifiers);

		var temporary = parse(AttributeModifierEffect.CODEC, "{\"attribute\": \"minecraft:movement_speed\", \"persistent\": false, " + MODIFIERS + "}").getOrThrow();
		temporary.run(world, zombie);
		var speed = zombie.method_5996(temporary.attribute());
		assertEquals(temporary.modifiers(), List.copyOf(speed.modifiers.values()));
		// With persistent false the modifiers are still applied, but none is kept as persistent.
		assertTrue(speed.persistentModifiers.isEmpty());
	}

	@Test
	void defaultAttributeSetsTheBaseToASampleDrawnWithTheEntitysRandom() {
		var effect = parse(DefaultAttributeEffect.CODEC, "{\"attribute\": \"minecraft:max_health\", \"value\": {\"min_inclusive\": 30, \"max_exclusive\": 40}}").getOrThrow();
		// Seeding the entity's random with 7 lets the expected value be drawn again from a second
		// generator with the same seed.
		zombie.random = new class_5819(7);
		effect.run(world, zombie);
		assertEquals(effect.value().method_33920(new class_5819(7)), zombie.method_5996(effect.attribute()).baseValue);
	}

	@Test
	void effectsOnAnAttributeTheEntityLacksLeaveTheEntityAlone() {
		var modifiers = parse(AttributeModifierEffect.CODEC, "{\"attribute\": \"minecraft:attack_damage\", " + MODIFIERS + "}").getOrThrow();
		modifiers.run(world, zombie);
		parse(DefaultAttributeEffect.CODEC, "{\"attribute\": \"minecraft:attack_damage\", \"value\": 5}").getOrThrow().run(world, zombie);
		// This entity has no attack_damage attribute, and after both effects the lookup must still
		// give null.
		assertNull(zombie.method_5996(modifiers.attribute()));
	}

	@Test
	void missingRequiredFieldsFailToDecode() {
		// Each codec needs the attribute and its second field, value or modifiers. Leaving out
		// either one must give an error.
		assertTrue(parse(DefaultAttributeEffect.CODEC, "{\"attribute\": \"minecraft:max_health\"}").isError());
		assertTrue(parse(DefaultAttributeEffect.CODEC, "{\"value\": 3}").isError());
		assertTrue(parse(AttributeModifierEffect.CODEC, "{\"attribute\": \"minecraft:max_health\"}").isError());
		assertTrue(parse(AttributeModifierEffect.CODEC, "{" + MODIFIERS + "}").isError());
	}
}
