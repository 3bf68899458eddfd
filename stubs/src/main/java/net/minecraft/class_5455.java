// Stand-in for Minecraft's DynamicRegistryManager (intermediary class_5455), written for this project.
package net.minecraft;

import com.google.gson.JsonParser;
import com.mojang.serialization.JsonOps;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.Map;
import net.fabricmc.fabric.api.event.registry.DynamicRegistries;
import net.fabricmc.loader.impl.ClassPathResources;
import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.resources.Resource;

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
	 * data/&lt;namespace&gt;/&lt;registry dir&gt;/&lt;path&gt;.json of every data pack (the host's class path packs, folders and jars).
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
		Map<Identifier, Resource> files = new ClassPathResources(PackType.SERVER_DATA).listResources(dir, file -> file.getPath().endsWith(".json"));
		files.entrySet().stream().sorted(Comparator.comparing(file -> file.getKey().toString())).forEach(file -> {
			String path = file.getKey().getPath();
			try (var reader = new InputStreamReader(file.getValue().open(), StandardCharsets.UTF_8)) {
				T value = entry.codec().parse(JsonOps.INSTANCE, JsonParser.parseReader(reader))
						.getOrThrow(message -> new IllegalStateException("Cannot load " + file.getKey() + ": " + message));
				class_2378.method_10230(registry, class_2960.method_60655(file.getKey().getNamespace(), path.substring(dir.length() + 1, path.length() - 5)), value);
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		});
		return registry;
	}

	/** Immutable */
	public static class class_6890 extends class_5455 {
		public class_6890(Map<class_5321<?>, class_2378<?>> registries) {
			super(registries);
		}
	}
}
