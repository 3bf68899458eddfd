// Stand-in for Minecraft's ChunkGeneratorSettings (intermediary class_5284), written for this project.
package net.minecraft;

import com.mojang.serialization.Codec;

/** A noise generator's settings: its shape and default block. */
public class class_5284 {
	/** The settings the stand-in knows (in the game they come from data packs). */
	static final class_2378<class_5284> BUILTIN = new class_2378<>(class_5321.method_29180(class_2960.method_60656("worldgen/noise_settings")));
	/** REGISTRY_CODEC: an id of the settings above */
	public static final Codec<class_6880<class_5284>> field_24781 = BUILTIN.entryCodec();

	static {
		class_2378.method_10230(BUILTIN, class_2960.method_60656("overworld"), new class_5284(new class_5309(-64, 384, 4, 8), class_2246.field_10340.method_9564()));
		class_2378.method_10230(BUILTIN, class_2960.method_60656("nether"), new class_5284(new class_5309(0, 128, 4, 8), class_2246.field_10515.method_9564()));
		class_2378.method_10230(BUILTIN, class_2960.method_60656("end"), new class_5284(new class_5309(0, 128, 8, 4), class_2246.field_10471.method_9564()));
	}

	public final class_5309 shape;
	private final class_2680 defaultBlock;

	public class_5284(class_5309 shape, class_2680 defaultBlock) {
		this.shape = shape;
		this.defaultBlock = defaultBlock;
	}

	/** defaultBlock */
	public class_2680 comp_475() {
		return defaultBlock;
	}
}
