// Stand-in for Minecraft's Identifier (intermediary class_2960), written for this project.
package net.minecraft;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;

/** A namespaced id; namespace and path accept only Minecraft's id characters. */
public record class_2960(String namespace, String path) {
	/** Ids as strings "namespace:path" (see method_60654). */
	static final Codec<class_2960> CODEC = Codec.STRING.comapFlatMap(s -> {
		try {
			return DataResult.success(method_60654(s));
		} catch (IllegalArgumentException e) {
			return DataResult.error(e::getMessage);
		}
	}, class_2960::toString);

	public class_2960 {
		if (!namespace.chars().allMatch(c -> c == '_' || c == '-' || c == '.' || (c >= 'a' && c <= 'z') || (c >= '0' && c <= '9'))) {
			throw new IllegalArgumentException("Non [a-z0-9_.-] character in namespace of location: " + namespace + ":" + path);
		}
		if (!path.chars().allMatch(c -> c == '_' || c == '-' || c == '.' || c == '/' || (c >= 'a' && c <= 'z') || (c >= '0' && c <= '9'))) {
			throw new IllegalArgumentException("Non [a-z0-9/._-] character in path of location: " + namespace + ":" + path);
		}
	}

	/** fromNamespaceAndPath */
	public static class_2960 method_60655(String namespace, String path) {
		return new class_2960(namespace, path);
	}

	/** of: parses "namespace:path"; without a colon the namespace is minecraft. */
	public static class_2960 method_60654(String id) {
		int colon = id.indexOf(':');
		return colon < 0 ? new class_2960("minecraft", id) : new class_2960(id.substring(0, colon), id.substring(colon + 1));
	}

	/** ofVanilla */
	public static class_2960 method_60656(String path) {
		return new class_2960("minecraft", path);
	}

	@Override
	public String toString() {
		return namespace + ":" + path;
	}
}
