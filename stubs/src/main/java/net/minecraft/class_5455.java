// Stand-in for Minecraft's DynamicRegistryManager (intermediary class_5455), written for this project.
package net.minecraft;

import com.google.gson.JsonParser;
import com.mojang.serialization.JsonOps;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;
import net.fabricmc.fabric.api.event.registry.DynamicRegistries;

/** The registries of a world, by key. */
public class class_5455 {
	private final Map<class_5321<?>, class_2378<?>> registries;

	public class_5455(Map<class_5321<?>, class_2378<?>> registries) {
		this.registries = registries;
	}

	/** getOrThrow */
	@SuppressWarnings("unchecked")
	public <E> class_2378<E> method_30530(class_5321<? extends class_2378<? extends E>> key) {
		class_2378<?> registry = registries.get(key);
		if (registry == null) throw new IllegalStateException("Missing registry: " + key);
		return (class_2378<E>) registry;
	}

	/**
	 * The registries the mods added through Fabric API's DynamicRegistries, each filled from the files
	 * data/&lt;namespace&gt;/&lt;registry dir&gt;/&lt;path&gt;.json of every data pack (each data/ folder on the class path).
	 * A registry of the minecraft namespace has its path as dir, any other "namespace/path".
	 */
	static class_5455 load() {
		Map<class_5321<?>, class_2378<?>> registries = new LinkedHashMap<>();
		for (DynamicRegistries.Entry<?> entry : DynamicRegistries.getDynamicRegistries()) {
			registries.put(entry.key(), load(entry));
		}
		return new class_5455(registries);
	}

	private static <T> class_2378<T> load(DynamicRegistries.Entry<T> entry) {
		class_2378<T> registry = new class_2378<>(entry.key());
		class_2960 id = entry.key().method_29177();
		String dir = id.namespace().equals("minecraft") ? id.path() : id.namespace() + "/" + id.path();
		try {
			for (URL url : Collections.list(ClassLoader.getSystemClassLoader().getResources("data"))) {
				List<Path> namespaces;
				try (Stream<Path> list = Files.list(Path.of(url.toURI()))) {
					namespaces = list.sorted().toList();
				}
				for (Path namespace : namespaces) {
					Path folder = namespace.resolve(dir);
					if (!Files.isDirectory(folder)) continue;
					List<Path> files;
					try (Stream<Path> walk = Files.walk(folder)) {
						files = walk.filter(f -> f.toString().endsWith(".json")).sorted().toList();
					}
					for (Path file : files) {
						String path = folder.relativize(file).toString().replace('\\', '/');
						T value = entry.codec().parse(JsonOps.INSTANCE, JsonParser.parseString(Files.readString(file)))
								.getOrThrow(message -> new IllegalStateException("Cannot load " + file + ": " + message));
						class_2378.method_10230(registry, class_2960.method_60655(namespace.getFileName().toString(), path.substring(0, path.length() - 5)), value);
					}
				}
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		} catch (URISyntaxException e) {
			throw new IllegalStateException(e);
		}
		return registry;
	}

	/** Immutable */
	public static class class_6890 extends class_5455 {
		public class_6890(Map<class_5321<?>, class_2378<?>> registries) {
			super(registries);
		}
	}
}
