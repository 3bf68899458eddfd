// Stand-in for Minecraft's Registry (intermediary class_2378), written for this project.
package net.minecraft;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import java.util.Objects;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Stream;

/** Entries by id, in the order they were registered, each a reference under this registry's key. */
public class class_2378<T> implements Iterable<T> {
	private final class_5321<? extends class_2378<T>> key;
	private final Map<class_2960, class_6880.class_6883<T>> entries = new LinkedHashMap<>();

	/** A registry whose references carry no key. */
	public class_2378() {
		this(null);
	}

	public class_2378(class_5321<? extends class_2378<T>> key) {
		this.key = key;
	}

	/** register */
	public static <V, T extends V> T method_10230(class_2378<V> registry, class_2960 id, T entry) {
		registry.entries.put(id, new class_6880.class_6883<>(registry.key == null ? null : class_5321.method_29179(registry.key, id), entry));
		return entry;
	}

	@Override
	public Iterator<T> iterator() {
		return entries.values().stream().map(class_6880.class_6883::comp_349).iterator();
	}

	/** streamEntries */
	public Stream<class_6880.class_6883<T>> method_42017() {
		return entries.values().stream();
	}

	/** getEntry: the reference registered under id, if any. */
	public Optional<class_6880.class_6883<T>> method_10223(class_2960 id) {
		return Optional.ofNullable(entries.get(id));
	}

	/** The codec of this registry's entries, written as their ids. */
	Codec<class_6880<T>> entryCodec() {
		return class_2960.CODEC.comapFlatMap(id -> method_10223(id).<DataResult<class_6880<T>>>map(DataResult::success)
				.orElseGet(() -> DataResult.error(() -> "Unknown registry key in " + key.method_29177() + ": " + id)),
				entry -> ((class_6880.class_6883<T>) entry).key.method_29177());
	}

	/** getOrThrow */
	public class_6880.class_6883<T> method_46747(class_5321<T> key) {
		return method_10223(key.method_29177()).orElseThrow(() -> new IllegalStateException("Missing key in " + this.key + ": " + key));
	}

	/** getEntry(value): the reference of a registered value, else a direct entry */
	public class_6880<T> method_47983(T value) {
		return method_42017().filter(e -> Objects.equals(e.comp_349(), value)).findFirst()
				.<class_6880<T>>map(e -> e).orElseGet(() -> class_6880.method_40223(value));
	}

	/** getCodec: values written as their ids */
	public Codec<T> method_39673() {
		return entryCodec().xmap(class_6880::comp_349, this::method_47983);
	}
}
