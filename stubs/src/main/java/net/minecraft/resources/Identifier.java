// Stand-in for Minecraft's Identifier (Mojang name), written for this project.
package net.minecraft.resources;

/** A namespaced id; namespace and path accept only Minecraft's id characters. */
public final class Identifier {
	private final String namespace;
	private final String path;

	private Identifier(String namespace, String path) {
		this.namespace = namespace;
		this.path = path;
	}

	public static Identifier fromNamespaceAndPath(String namespace, String path) {
		net.minecraft.class_2960.method_60655(namespace, path); // same id rules
		return new Identifier(namespace, path);
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof Identifier other && namespace.equals(other.namespace) && path.equals(other.path);
	}

	@Override
	public int hashCode() {
		return 31 * namespace.hashCode() + path.hashCode();
	}

	@Override
	public String toString() {
		return namespace + ":" + path;
	}
}
