package org.seldetec.zenxarch.zconfig.loader;

import java.util.HashMap;
import java.util.Map;

import org.seldetec.zenxarch.zconfig.entry.ConfigEntry;

/**
 * The values of one config file, read once: an override, else the written value, else the
 * default, each held to its entry's constraints.
 */
public final class Config {
	private final Map<ConfigEntry<?>, Object> values = new HashMap<>();

	public Config(ConfigLoader loader, OverrideCollector overrides) {
		Map<String, String> written = loader.load();
		for (ConfigEntry<?> entry : loader.entries.entries()) {
			String text = overrides.get(entry.key);
			if (text == null) {
				text = written.get(entry.key);
			}
			this.values.put(entry, text == null ? entry.defaultValue() : entry.parse(text));
		}
	}

	@SuppressWarnings("unchecked")
	public <T> T get(ConfigEntry<T> entry) {
		return (T) this.values.get(entry);
	}
}
