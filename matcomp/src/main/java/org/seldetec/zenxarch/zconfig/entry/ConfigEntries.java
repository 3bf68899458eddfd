package org.seldetec.zenxarch.zconfig.entry;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/**
 * The entries of one config file, in the order they were created, which is the order they are
 * written in.
 */
public class ConfigEntries {
	private final List<ConfigEntry<?>> entries = new ArrayList<>();

	public List<ConfigEntry<?>> entries() {
		return this.entries;
	}

	public IntConfigEntry createIntEntry(String key, Consumer<IntConfigEntry.Builder> builder) {
		IntConfigEntry entry = new IntConfigEntry(key);
		builder.accept(new IntConfigEntry.Builder(entry));
		this.entries.add(entry);
		return entry;
	}

	public BooleanConfigEntry createEntry(String key, Consumer<BooleanConfigEntry.Builder> builder) {
		BooleanConfigEntry entry = new BooleanConfigEntry(key);
		builder.accept(new BooleanConfigEntry.Builder(entry));
		this.entries.add(entry);
		return entry;
	}
}
