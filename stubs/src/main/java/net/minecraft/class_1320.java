// Stand-in for Minecraft's EntityAttribute (intermediary class_1320), written for this project.
package net.minecraft;

import com.mojang.serialization.Codec;

/** An attribute of living entities, with the base value its instances start from. */
public class class_1320 {
	/** The game's attributes (Registries.ATTRIBUTE); the stand-in knows these few. */
	static final class_2378<class_1320> REGISTRY = new class_2378<>(class_5321.method_29180(class_2960.method_60655("minecraft", "attribute")));

	static {
		class_2378.method_10230(REGISTRY, class_2960.method_60655("minecraft", "max_health"), new class_1320(20));
		class_2378.method_10230(REGISTRY, class_2960.method_60655("minecraft", "movement_speed"), new class_1320(0.7));
		class_2378.method_10230(REGISTRY, class_2960.method_60655("minecraft", "attack_damage"), new class_1320(2));
	}

	/** CODEC: registered attributes by id. */
	public static final Codec<class_6880<class_1320>> field_51575 = REGISTRY.entryCodec();

	final double fallback;

	public class_1320(double fallback) {
		this.fallback = fallback;
	}
}
