// Stand-in for Minecraft's Registry (intermediary class_2378), written for this project.
package net.minecraft;

import com.mojang.serialization.Codec;
import java.util.Optional;
import java.util.stream.Stream;

/** Values of one kind under ids; class_2370 is the implementation. */
public interface class_2378<T> {
	/** register: puts value under id and returns it. */
	static <V, T extends V> T method_10230(class_2378<V> registry, class_2960 id, T value) {
		((class_2370<V>) registry).add(id, value);
		return value;
	}

	/** getEntry(Identifier) */
	Optional<class_6880.class_6883<T>> method_10223(class_2960 id);

	/** getOrThrow(RegistryKey) */
	class_6880.class_6883<T> method_46747(class_5321<T> key);

	/** getEntry(value): the entry of a registered value. */
	class_6880<T> method_47983(T value);

	/** getCodec: a value written as its id. */
	Codec<T> method_39673();

	/** streamEntries */
	Stream<class_6880.class_6883<T>> method_42017();
}
