// Stand-in for Minecraft's Identifier (Mojang name), written for this project.
package net.minecraft.resources;

import net.minecraft.class_2960;

/** A namespaced id, under the same id rules as class_2960. */
public record Identifier(class_2960 id) {
	public static Identifier fromNamespaceAndPath(String namespace, String path) {
		return new Identifier(class_2960.method_60655(namespace, path));
	}

	public static Identifier withDefaultNamespace(String path) {
		return fromNamespaceAndPath("minecraft", path);
	}

	@Override
	public String toString() {
		return id.toString();
	}
}
