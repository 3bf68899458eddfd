package org.seldetec.zenxarch.zconfig.entry;

import java.util.ArrayList;
import java.util.List;

/**
 * One key of a config file, with the comments written above it and its default value.
 */
public abstract class ConfigEntry<T> {
	public final String key;
	public final List<String> comments = new ArrayList<>();
	T defaultValue;

	ConfigEntry(String key) {
		this.key = key;
	}

	public T defaultValue() {
		return this.defaultValue;
	}

	/**
	 * Reads a written value and holds it to the entry's constraints; text that is no value of this
	 * kind gives the default.
	 */
	public abstract T parse(String text);

	/**
	 * The last comment line written above the key, for example "default: 256, range: 2 to 1048576".
	 */
	public String describe() {
		return "default: " + this.defaultValue;
	}
}
