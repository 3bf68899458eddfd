// Stand-in for Minecraft's TagKey (intermediary class_6862), written for this project.
package net.minecraft;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The name of a tag of one registry. Its ids are read at first use from every
 * data/NAMESPACE/tags/REGISTRY/PATH.json on the class path (values are ids or #tags).
 */
public record class_6862<T>(class_5321<? extends class_2378<T>> comp_326, class_2960 comp_327) {
	private static final Map<class_6862<?>, Set<class_2960>> LOADED = new ConcurrentHashMap<>();

	/** of */
	public static <T> class_6862<T> method_40092(class_5321<? extends class_2378<T>> registry, class_2960 id) {
		return new class_6862<>(registry, id);
	}

	/** Whether the tag lists id. */
	boolean contains(class_2960 id) {
		return ids().contains(id);
	}

	private Set<class_2960> ids() {
		Set<class_2960> ids = LOADED.get(this);
		if (ids != null) return ids;
		ids = new HashSet<>();
		LOADED.put(this, ids);
		String path = "data/" + comp_327.namespace() + "/tags/" + comp_326.method_29177().path() + "/" + comp_327.path() + ".json";
		try {
			for (URL url : Collections.list(ClassLoader.getSystemClassLoader().getResources(path))) {
				try (var reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
					for (JsonElement value : JsonParser.parseReader(reader).getAsJsonObject().getAsJsonArray("values")) {
						String s = value.getAsString();
						if (s.startsWith("#")) ids.addAll(new class_6862<>(comp_326, class_2960.method_60654(s.substring(1))).ids());
						else ids.add(class_2960.method_60654(s));
					}
				}
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		return ids;
	}
}
