// Stand-in for Minecraft's ResourceKey (Mojang name), written for this project.
package net.minecraft.resources;

import net.minecraft.core.Registry;

/** A key naming a value in a registry: the registry's id and the value's id. */
public record ResourceKey<T>(Identifier registry, Identifier identifier) {
	private static final Identifier ROOT = Identifier.fromNamespaceAndPath("minecraft", "root");

	public static <T> ResourceKey<T> create(ResourceKey<? extends Registry<T>> registry, Identifier identifier) {
		return new ResourceKey<>(registry.identifier(), identifier);
	}

	/** The key of a registry itself, under the root registry. */
	public static <T> ResourceKey<Registry<T>> createRegistryKey(Identifier registry) {
		return new ResourceKey<>(ROOT, registry);
	}
}
