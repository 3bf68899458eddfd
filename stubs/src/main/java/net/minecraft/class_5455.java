// Stand-in for Minecraft's DynamicRegistryManager (intermediary class_5455), written for this project.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

/** The registries of a world or a world being created. */
public interface class_5455 {
	/** getOrThrow: the registry under that key. */
	<E> class_2378<E> method_30530(class_5321<? extends class_2378<? extends E>> key);

	/** Immutable */
	interface class_6890 extends class_5455 {
	}

	/** A manager holding the given registries; a key it lacks gets a new empty registry on first ask. */
	static class_6890 of(class_2378<?>... registries) {
		Map<class_5321<?>, class_2378<?>> map = new HashMap<>();
		for (class_2378<?> registry : registries) map.put(((class_2370<?>) registry).key(), registry);
		return new class_6890() {
			@Override
			@SuppressWarnings("unchecked")
			public <E> class_2378<E> method_30530(class_5321<? extends class_2378<? extends E>> key) {
				return (class_2378<E>) map.computeIfAbsent(key, k -> new class_2370<>((class_5321<class_2378<Object>>) k));
			}
		};
	}
}
