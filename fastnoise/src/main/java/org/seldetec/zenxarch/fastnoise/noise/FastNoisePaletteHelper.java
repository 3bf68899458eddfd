package org.seldetec.zenxarch.fastnoise.noise;

import net.minecraft.class_2841;

public class FastNoisePaletteHelper {

	private FastNoisePaletteHelper() {
		throw new IllegalStateException("Utility class");
	}

	/**
	 * An array palette of 4 bits per entry: up to 16 states, 16 entries to a long.
	 */
	public static final class_2841.class_6560 ARRAY_4_TYPE = new class_2841.class_6560(4);
}
