package org.seldetec.zenxarch.gpuland;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.resource.v1.ResourceLoader;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.packs.PackType;

import org.seldetec.zenxarch.gpuland.resources.ShaderRegistry;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GPULandServer implements ModInitializer {
	public static final String MOD_ID = "gpuland";

	// This logger is used to write text to the console and the log file.
	// It is considered best practice to use your mod id as the logger's name.
	// That way, it's clear which mod wrote info, warnings, and errors.
	public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

	@Override
	public void onInitialize() {
		// This code runs as soon as Minecraft is in a mod-load-ready state.
		// However, some things (like resources) may still be uninitialized.
		// Proceed with mild caution.
		LOGGER.info("Welcome to GPU Land!");
		// Registers the codec as "zenxarch:gpuland", so world configs can name this generator
		// type.
		Registry.register(BuiltInRegistries.CHUNK_GENERATOR, ResourceKey.create(Registries.CHUNK_GENERATOR, id("gpuland")), GPULandGenerator.CODEC);
		// Shaders come from server data packs and are reloaded together with them.
		ResourceLoader.get(PackType.SERVER_DATA).registerReloadListener(id("gpuland"), new ShaderRegistry());
		ServerLifecycleEvents.SERVER_STARTING.register(server -> {
			// The GPU instance lives as long as the server. Closing it on stop also closes every
			// shader, and the next start creates a fresh instance.
			GPUInstanceSupplier.initialize();
		});
		ServerLifecycleEvents.SERVER_STOPPED.register(server -> {
			GPUInstanceSupplier.close();
		});
	}

	/**
	 * Uses the "zenxarch" namespace, not MOD_ID.
	 */
	public static Identifier id(String path) {
		return Identifier.fromNamespaceAndPath("zenxarch", path);
	}
}
