// Stand-in for Minecraft's Identifier (Mojang name), written for this project.
package net.minecraft.resources;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import net.minecraft.class_2960;

/** A namespaced id, under the same id rules as class_2960. */
public record Identifier(class_2960 id) {
	/** Reads and writes "namespace:path"; a bare path is in the minecraft namespace. */
	public static final Codec<Identifier> CODEC = Codec.STRING.comapFlatMap(s -> {
		try {
			return DataResult.success(parse(s));
		} catch (IllegalArgumentException e) {
			return DataResult.error(e::getMessage);
		}
	}, Identifier::toString);

	public static Identifier fromNamespaceAndPath(String namespace, String path) {
		return new Identifier(class_2960.method_60655(namespace, path));
	}

	public static Identifier withDefaultNamespace(String path) {
		return fromNamespaceAndPath("minecraft", path);
	}

	public static Identifier parse(String id) {
		return new Identifier(class_2960.method_60654(id));
	}

	public Identifier withPath(String path) {
		return fromNamespaceAndPath(id.namespace(), path);
	}

	public String getNamespace() {
		return id.namespace();
	}

	public String getPath() {
		return id.path();
	}

	@Override
	public String toString() {
		return id.toString();
	}
}
