package org.seldetec.zenxarch.zconfig.loader;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.loader.api.FabricLoader;

import org.seldetec.zenxarch.zconfig.entry.ConfigEntries;
import org.seldetec.zenxarch.zconfig.entry.ConfigEntry;

/**
 * Reads the file of the given name in the config dir: "key = value" lines, "#" comment lines.
 * When the file is absent it is written first, every key with its comments and default.
 */
public final class ConfigLoader {
	private final String name;
	final ConfigEntries entries;

	public ConfigLoader(String name, ConfigEntries entries) {
		this.name = name;
		this.entries = entries;
	}

	Map<String, String> load() {
		Path file = FabricLoader.getInstance().getConfigDir().resolve(this.name);
		try {
			if (Files.notExists(file)) {
				List<String> lines = new ArrayList<>();
				for (ConfigEntry<?> entry : this.entries.entries()) {
					entry.comments.forEach(comment -> lines.add("# " + comment));
					lines.add("# " + entry.describe());
					lines.add(entry.key + " = " + entry.defaultValue());
					lines.add("");
				}
				Files.write(file, lines);
			}
			Map<String, String> values = new HashMap<>();
			for (String line : Files.readAllLines(file)) {
				int eq = line.indexOf('=');
				if (!line.isBlank() && !line.strip().startsWith("#") && eq > 0) {
					values.put(line.substring(0, eq).strip(), line.substring(eq + 1).strip());
				}
			}
			return values;
		} catch (IOException e) {
			throw new UncheckedIOException("Cannot read config " + file, e);
		}
	}
}
