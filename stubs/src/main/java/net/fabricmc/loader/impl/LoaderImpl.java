// Stand-in for the Fabric loader itself, written for this project: it finds the mods on the class path.
package net.fabricmc.loader.impl;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.fabricmc.api.EnvType;
import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.api.ModContainer;

/** Reads every fabric.mod.json on the class path and serves the mods, their entrypoints and folders. */
public final class LoaderImpl implements FabricLoader {
	public static final LoaderImpl INSTANCE = new LoaderImpl();

	private final Map<String, Mod> mods = new LinkedHashMap<>();
	private final Map<String, List<?>> entrypoints = new HashMap<>();

	/** One mod read from its fabric.mod.json. */
	public record Mod(String id, Map<String, List<String>> entrypoints, List<String> mixinConfigs) implements ModContainer {
		@Override
		public String getId() {
			return id;
		}
	}

	private LoaderImpl() {
		try {
			for (URL url : Collections.list(ClassLoader.getSystemClassLoader().getResources("fabric.mod.json"))) {
				try (var reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
					Mod mod = read(JsonParser.parseReader(reader).getAsJsonObject());
					mods.putIfAbsent(mod.id(), mod);
				}
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	private static Mod read(JsonObject json) {
		Map<String, List<String>> entrypoints = new LinkedHashMap<>();
		if (json.has("entrypoints")) {
			for (var entry : json.getAsJsonObject("entrypoints").entrySet()) {
				List<String> names = new ArrayList<>();
				for (JsonElement element : entry.getValue().getAsJsonArray()) {
					// The object form's adapter key is ignored here, whereas Fabric's loader uses
					// it to choose the language adapter that creates the entrypoint.
					names.add(element.isJsonObject() ? element.getAsJsonObject().get("value").getAsString() : element.getAsString());
				}
				entrypoints.put(entry.getKey(), names);
			}
		}
		List<String> mixins = new ArrayList<>();
		if (json.has("mixins")) {
			for (JsonElement element : json.getAsJsonArray("mixins")) {
				// The object form's environment key is dropped here, whereas Fabric's loader uses
				// it to leave out a config on the other side.
				mixins.add(element.isJsonObject() ? element.getAsJsonObject().get("config").getAsString() : element.getAsString());
			}
		}
		return new Mod(json.get("id").getAsString(), entrypoints, mixins);
	}

	public Collection<Mod> mods() {
		return mods.values();
	}

	@Override
	public Optional<ModContainer> getModContainer(String id) {
		return Optional.ofNullable(mods.get(id));
	}

	@Override
	public Collection<ModContainer> getAllMods() {
		return List.copyOf(mods.values());
	}

	@Override
	public boolean isModLoaded(String id) {
		return mods.containsKey(id);
	}

	@Override
	@SuppressWarnings("unchecked")
	public synchronized <T> List<T> getEntrypoints(String key, Class<T> type) {
		// The type argument is not used: the list is cached by key alone, so a later call with
		// another type gets the same instances. Fabric's loader checks each instance against that
		// type.
		return (List<T>) entrypoints.computeIfAbsent(key, k -> {
			List<Object> list = new ArrayList<>();
			for (Mod mod : mods.values()) {
				for (String name : mod.entrypoints().getOrDefault(k, List.of())) {
					list.add(instantiate(name));
				}
			}
			return list;
		});
	}

	/** A Kotlin object is reached through its static INSTANCE; any other class is constructed. */
	private static Object instantiate(String name) {
		try {
			Class<?> type = Class.forName(name, true, ClassLoader.getSystemClassLoader());
			try {
				Field instance = type.getField("INSTANCE");
				if (Modifier.isStatic(instance.getModifiers()) && instance.getType() == type) {
					return instance.get(null);
				}
			} catch (NoSuchFieldException ignored) {
				// not a Kotlin object
			}
			return type.getConstructor().newInstance();
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException("Cannot create entrypoint " + name, e);
		}
	}

	@Override
	public Path getGameDir() {
		Path dir = Path.of(System.getProperty("fabric.gameDir", System.getProperty("user.dir"))).toAbsolutePath().normalize();
		return createDirectories(dir);
	}

	@Override
	public Path getConfigDir() {
		return createDirectories(getGameDir().resolve("config"));
	}

	private static Path createDirectories(Path dir) {
		try {
			return Files.createDirectories(dir);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	@Override
	public EnvType getEnvironmentType() {
		// This stub always reports the client, whereas Fabric's loader reports the side the game
		// was launched as.
		return EnvType.CLIENT;
	}

	@Override
	public boolean isDevelopmentEnvironment() {
		return Boolean.getBoolean("fabric.development");
	}
}
