// Stand-in for Minecraft's Registry (intermediary class_2378), written for this project.
package net.minecraft;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/** Entries by id, in the order they were registered. */
public class class_2378<T> implements Iterable<T> {
	private final Map<class_2960, T> entries = new LinkedHashMap<>();

	/** register */
	public static <V, T extends V> T method_10230(class_2378<V> registry, class_2960 id, T entry) {
		registry.entries.put(id, entry);
		return entry;
	}

	@Override
	public Iterator<T> iterator() {
		return entries.values().iterator();
	}
}
