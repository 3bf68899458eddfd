// Stand-in for Minecraft's SimpleRegistry (intermediary class_2370), written for this project.
package net.minecraft;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Stream;

/**
 * A registry that really registers. Its tags are read on first use from every
 * data/NAMESPACE/tags/REGISTRY/PATH.json on the class path (values are ids or #tags).
 */
public class class_2370<T> implements class_2378<T> {
	private final class_5321<? extends class_2378<T>> key;
	private final Map<class_2960, class_6880.class_6883<T>> byId = new LinkedHashMap<>();
	private final Map<T, class_6880.class_6883<T>> byValue = new IdentityHashMap<>();
	private final Map<class_2960, Set<class_2960>> tags = new HashMap<>();

	public class_2370(class_5321<? extends class_2378<T>> key) {
		this.key = key;
	}

	class_5321<? extends class_2378<T>> key() {
		return key;
	}

	void add(class_2960 id, T value) {
		if (byId.containsKey(id)) throw new IllegalStateException("Adding duplicate key " + id + " to " + key);
		class_6880.class_6883<T> entry = new class_6880.class_6883<>(this, class_5321.method_29179(key, id), value);
		byId.put(id, entry);
		byValue.put(value, entry);
	}

	@Override
	public Optional<class_6880.class_6883<T>> method_10223(class_2960 id) {
		return Optional.ofNullable(byId.get(id));
	}

	@Override
	public class_6880.class_6883<T> method_46747(class_5321<T> key) {
		return method_10223(key.method_29177()).orElseThrow(() -> new IllegalStateException("Missing key in " + this.key + ": " + key));
	}

	@Override
	public class_6880<T> method_47983(T value) {
		class_6880.class_6883<T> entry = byValue.get(value);
		if (entry == null) throw new IllegalStateException("Unregistered value in " + key + ": " + value);
		return entry;
	}

	@Override
	public Codec<T> method_39673() {
		return Codec.STRING.comapFlatMap(s -> method_10223(class_2960.method_60654(s)).map(e -> DataResult.success(e.comp_349()))
				.orElseGet(() -> DataResult.error(() -> "Unknown registry key in " + key + ": " + s)), v -> method_47983(v).method_55840());
	}

	@Override
	public Stream<class_6880.class_6883<T>> method_42017() {
		return byId.values().stream();
	}

	boolean isIn(class_2960 tag, class_2960 id) {
		return tagValues(tag).contains(id);
	}

	private Set<class_2960> tagValues(class_2960 tag) {
		Set<class_2960> values = tags.get(tag);
		if (values != null) return values;
		values = new HashSet<>();
		tags.put(tag, values);
		String path = "data/" + tag.method_12836() + "/tags/" + key.method_29177().method_12832() + "/" + tag.method_12832() + ".json";
		try {
			for (URL url : Collections.list(ClassLoader.getSystemClassLoader().getResources(path))) {
				try (var reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
					for (JsonElement value : JsonParser.parseReader(reader).getAsJsonObject().getAsJsonArray("values")) {
						String s = value.getAsString();
						if (s.startsWith("#")) values.addAll(tagValues(class_2960.method_60654(s.substring(1))));
						else values.add(class_2960.method_60654(s));
					}
				}
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		return values;
	}
}
