// Stand-in for Minecraft's Identifier (Mojang name), written for this project.
package net.minecraft.resources;

/** A namespaced id, compared by value. */
public record Identifier(String namespace, String path) {
	public static Identifier fromNamespaceAndPath(String namespace, String path) {
		return new Identifier(namespace, path);
	}

	public static Identifier withDefaultNamespace(String path) {
		return new Identifier("minecraft", path);
	}

	@Override
	public String toString() {
		return namespace + ":" + path;
	}
}
