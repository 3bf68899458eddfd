// Stand-in for Minecraft's Registry (Mojang name), written for this project: values by id, in
// registration order.
package net.minecraft.core;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public class Registry<T> {
	private final ResourceKey<? extends Registry<T>> key;
	private final Map<Identifier, Holder.Reference<T>> byId = new LinkedHashMap<>();

	public Registry(ResourceKey<? extends Registry<T>> key) {
		this.key = key;
	}

	/** Registers value under key; an id is registered once. */
	public static <V, T extends V> T register(Registry<V> registry, ResourceKey<V> key, T value) {
		if (registry.byId.containsKey(key.identifier())) throw new IllegalStateException("Duplicate registration " + key);
		registry.byId.put(key.identifier(), new Holder.Reference<>(key, value));
		return value;
	}

	public ResourceKey<? extends Registry<T>> key() {
		return key;
	}

	public Optional<Holder.Reference<T>> get(ResourceKey<T> key) {
		return Optional.ofNullable(byId.get(key.identifier()));
	}

	public T getValue(Identifier id) {
		Holder.Reference<T> holder = byId.get(id);
		return holder == null ? null : holder.value();
	}

	/** Values read and written as their ids. */
	public Codec<T> byNameCodec() {
		return Identifier.CODEC.flatXmap(id -> Optional.ofNullable(getValue(id)).map(DataResult::success)
				.orElseGet(() -> DataResult.error(() -> "Unknown registry key in " + key + ": " + id)),
				value -> byId.values().stream().filter(h -> h.value() == value).findFirst().map(h -> DataResult.success(h.key().identifier()))
						.orElseGet(() -> DataResult.error(() -> "Unknown registry element in " + key + ": " + value)));
	}
}
