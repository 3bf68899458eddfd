// Stand-in for DataFixerUpper's MapCodec, written for this project: reads a value from, and
// writes it to, the fields of one object (seen as a map from key to element).
package com.mojang.serialization;

import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;

public abstract class MapCodec<A> {
	public abstract <T> DataResult<A> decode(DynamicOps<T> ops, Map<String, T> input);

	/** Adds the fields for value to prefix and returns it. */
	public abstract <T> DataResult<Map<String, T>> encode(A value, DynamicOps<T> ops, Map<String, T> prefix);

	/** This as a codec of a whole object. */
	public Codec<A> codec() {
		MapCodec<A> mapCodec = this;
		return new Codec<>() {
			@Override
			public <T> DataResult<A> parse(DynamicOps<T> ops, T input) {
				return ops.getMap(input).flatMap(fields -> mapCodec.decode(ops, fields));
			}

			@Override
			public <T> DataResult<T> encodeStart(DynamicOps<T> ops, A value) {
				return mapCodec.encode(value, ops, new LinkedHashMap<>()).map(ops::createMap);
			}
		};
	}

	/** This codec's whole object, nested as the field name of the outer object. */
	public MapCodec<A> fieldOf(String name) {
		return codec().fieldOf(name);
	}

	public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
		return RecordCodecBuilder.of(getter, this);
	}

	public <S> MapCodec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
		MapCodec<A> base = this;
		return new MapCodec<>() {
			@Override
			public <T> DataResult<S> decode(DynamicOps<T> ops, Map<String, T> input) {
				return base.decode(ops, input).map(to);
			}

			@Override
			public <T> DataResult<Map<String, T>> encode(S value, DynamicOps<T> ops, Map<String, T> prefix) {
				return base.encode(from.apply(value), ops, prefix);
			}
		};
	}

	/** Runs checker on every decoded value and on every value before it is encoded. */
	public MapCodec<A> validate(Function<A, DataResult<A>> checker) {
		MapCodec<A> base = this;
		return new MapCodec<>() {
			@Override
			public <T> DataResult<A> decode(DynamicOps<T> ops, Map<String, T> input) {
				return base.decode(ops, input).flatMap(checker);
			}

			@Override
			public <T> DataResult<Map<String, T>> encode(A value, DynamicOps<T> ops, Map<String, T> prefix) {
				return checker.apply(value).flatMap(a -> base.encode(a, ops, prefix));
			}
		};
	}

	/** Always decodes to value; writes nothing. */
	public static <A> MapCodec<A> unit(A value) {
		return new MapCodec<>() {
			@Override
			public <T> DataResult<A> decode(DynamicOps<T> ops, Map<String, T> input) {
				return DataResult.success(value);
			}

			@Override
			public <T> DataResult<Map<String, T>> encode(A ignored, DynamicOps<T> ops, Map<String, T> prefix) {
				return DataResult.success(prefix);
			}
		};
	}
}
