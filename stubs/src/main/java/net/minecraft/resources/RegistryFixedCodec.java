// Stand-in for Minecraft's RegistryFixedCodec (Mojang name), written for this project: a holder read
// and written as its id, looked up in the registry that RegistryOps hands over.
package net.minecraft.resources;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;

public final class RegistryFixedCodec<E> implements Codec<Holder<E>> {
	private final ResourceKey<? extends Registry<E>> registryKey;

	private RegistryFixedCodec(ResourceKey<? extends Registry<E>> registryKey) {
		this.registryKey = registryKey;
	}

	public static <E> RegistryFixedCodec<E> create(ResourceKey<? extends Registry<E>> registryKey) {
		return new RegistryFixedCodec<>(registryKey);
	}

	@Override
	public <T> DataResult<Holder<E>> parse(DynamicOps<T> ops, T input) {
		if (!(ops instanceof RegistryOps<T> registryOps)) return DataResult.error(() -> "Not a registry ops");
		return registryOps.<E>registry(registryKey)
				.map(registry -> Identifier.CODEC.parse(ops, input).flatMap(id -> registry.get(ResourceKey.create(registryKey, id))
						.<DataResult<Holder<E>>>map(DataResult::success)
						.orElseGet(() -> DataResult.error(() -> "Failed to get element " + id))))
				.orElseGet(() -> DataResult.error(() -> "Registry does not exist: " + registryKey));
	}

	@Override
	public <T> DataResult<T> encodeStart(DynamicOps<T> ops, Holder<E> value) {
		// Encodes with any ops and no registry check; the game's codec needs RegistryOps holding
		// this registry and otherwise returns an error.
		return value.unwrapKey().map(key -> Identifier.CODEC.encodeStart(ops, key.location()))
				.orElseGet(() -> DataResult.error(() -> "Unregistered holder: " + value));
	}
}
