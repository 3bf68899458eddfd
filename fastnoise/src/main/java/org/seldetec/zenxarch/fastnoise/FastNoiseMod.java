/*
 * Fabric mod entry point that logs a greeting on startup and builds identifiers in one fixed
 * namespace.
 */
package org.seldetec.zenxarch.fastnoise;

import net.fabricmc.api.ModInitializer;
import net.minecraft.resources.Identifier;

public class FastNoiseMod implements ModInitializer {

	@Override
	public void onInitialize() {
		FastNoiseConstants.LOGGER.info("Hello Fabric world!");
	}

	public static Identifier id(String path) {
		// For example, id("noise") gives zfastnoise:noise.
		return Identifier.fromNamespaceAndPath("zfastnoise", path);
	}
}
