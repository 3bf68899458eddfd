// Stand-in for Minecraft's RegistryOps (Mojang name), written for this project: DynamicOps that also
// hand codecs the registries that ids in the data refer to.
package net.minecraft.resources;

import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Stream;
import net.minecraft.core.Registry;

public final class RegistryOps<T> implements DynamicOps<T> {
	private final DynamicOps<T> delegate;
	private final Map<? extends ResourceKey<?>, ? extends Registry<?>> registries;

	private RegistryOps(DynamicOps<T> delegate, Map<? extends ResourceKey<?>, ? extends Registry<?>> registries) {
		this.delegate = delegate;
		this.registries = registries;
	}

	/** delegate's ops, with the registries by their keys. */
	public static <T> RegistryOps<T> create(DynamicOps<T> delegate, Map<? extends ResourceKey<?>, ? extends Registry<?>> registries) {
		return new RegistryOps<>(delegate, registries);
	}

	@SuppressWarnings("unchecked")
	public <E> Optional<Registry<E>> registry(ResourceKey<? extends Registry<? extends E>> key) {
		return Optional.ofNullable((Registry<E>) registries.get(key));
	}

	@Override
	public T empty() {
		return delegate.empty();
	}

	@Override
	public T createNumeric(Number value) {
		return delegate.createNumeric(value);
	}

	@Override
	public T createBoolean(boolean value) {
		return delegate.createBoolean(value);
	}

	@Override
	public T createString(String value) {
		return delegate.createString(value);
	}

	@Override
	public T createList(Stream<T> elements) {
		return delegate.createList(elements);
	}

	@Override
	public T createMap(Map<String, T> fields) {
		return delegate.createMap(fields);
	}

	@Override
	public DataResult<Number> getNumberValue(T input) {
		return delegate.getNumberValue(input);
	}

	@Override
	public DataResult<Boolean> getBooleanValue(T input) {
		return delegate.getBooleanValue(input);
	}

	@Override
	public DataResult<String> getStringValue(T input) {
		return delegate.getStringValue(input);
	}

	@Override
	public DataResult<Stream<T>> getStream(T input) {
		return delegate.getStream(input);
	}

	@Override
	public DataResult<Map<String, T>> getMap(T input) {
		return delegate.getMap(input);
	}
}
