// Stand-in for Minecraft's Identifier (Mojang name), written for this project.
package net.minecraft.resources;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;

/** A namespaced id; namespace and path accept only Minecraft's id characters. */
public final class Identifier {
	/** Reads and writes "namespace:path"; a bare path is in the minecraft namespace. */
	public static final Codec<Identifier> CODEC = Codec.STRING.comapFlatMap(s -> {
		try {
			return DataResult.success(parse(s));
		} catch (IllegalArgumentException e) {
			return DataResult.error(e::getMessage);
		}
	}, Identifier::toString);

	private final String namespace;
	private final String path;

	private Identifier(String namespace, String path) {
		net.minecraft.class_2960.method_60655(namespace, path); // same id rules
		this.namespace = namespace;
		this.path = path;
	}

	public static Identifier fromNamespaceAndPath(String namespace, String path) {
		return new Identifier(namespace, path);
	}

	public static Identifier parse(String id) {
		int colon = id.indexOf(':');
		return colon < 0 ? new Identifier("minecraft", id) : new Identifier(id.substring(0, colon), id.substring(colon + 1));
	}

	public Identifier withPath(String path) {
		return new Identifier(namespace, path);
	}

	public String getNamespace() {
		return namespace;
	}

	public String getPath() {
		return path;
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
