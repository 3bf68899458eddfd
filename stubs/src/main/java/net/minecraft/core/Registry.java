// Stand-in for Minecraft's Registry (Mojang name), written for this project.
package net.minecraft.core;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

/** Values registered under keys, each held by one Holder.Reference. */
public class Registry<T> {
	private final Map<ResourceKey<T>, Holder.Reference<T>> entries = new LinkedHashMap<>();

	/**
	 * Registration never closes here; the game's registries freeze after bootstrap and then refuse
	 * new entries.
	 */
	public static <T> Holder.Reference<T> register(Registry<T> registry, ResourceKey<T> key, T value) {
		Holder.Reference<T> holder = new Holder.Reference<>(key, value);
		if (registry.entries.putIfAbsent(key, holder) != null) {
			throw new IllegalStateException("Duplicate registration " + key);
		}
		return holder;
	}

	public Optional<Holder.Reference<T>> get(ResourceKey<T> key) {
		return Optional.ofNullable(entries.get(key));
	}

	public T getValue(Identifier id) {
		return entries.values().stream().filter(h -> h.key().location().equals(id)).findFirst().map(Holder::value).orElse(null);
	}

	/** Values read and written as their ids. */
	public Codec<T> byNameCodec() {
		return Identifier.CODEC.flatXmap(id -> Optional.ofNullable(getValue(id)).map(DataResult::success)
				.orElseGet(() -> DataResult.error(() -> "Unknown registry key: " + id)),
				value -> entries.values().stream().filter(h -> h.value() == value).findFirst().map(h -> DataResult.success(h.key().location()))
						.orElseGet(() -> DataResult.error(() -> "Unknown registry element: " + value)));
	}
}
