// Stand-in for DataFixerUpper's Codec, written for this project: reads a value from, and
// writes it to, the elements of a DynamicOps (in practice JsonOps).
package com.mojang.serialization;

import com.mojang.datafixers.util.Pair;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Function;

public interface Codec<A> {
	<T> DataResult<A> parse(DynamicOps<T> ops, T input);

	<T> DataResult<T> encodeStart(DynamicOps<T> ops, A value);

	/** parse, paired with what is left of the input, which is always ops.empty() here. */
	default <T> DataResult<Pair<A, T>> decode(DynamicOps<T> ops, T input) {
		// DataFixerUpper differs here: a codec made from a MapCodec hands back its whole input as
		// the remainder, while every codec in this stub pairs its value with ops.empty().
		return parse(ops, input).map(a -> Pair.of(a, ops.empty()));
	}

	Codec<Boolean> BOOL = new Codec<>() {
		@Override
		public <T> DataResult<Boolean> parse(DynamicOps<T> ops, T input) {
			return ops.getBooleanValue(input);
		}

		@Override
		public <T> DataResult<T> encodeStart(DynamicOps<T> ops, Boolean value) {
			return DataResult.success(ops.createBoolean(value));
		}
	};

	Codec<String> STRING = new Codec<>() {
		@Override
		public <T> DataResult<String> parse(DynamicOps<T> ops, T input) {
			return ops.getStringValue(input);
		}

		@Override
		public <T> DataResult<T> encodeStart(DynamicOps<T> ops, String value) {
			return DataResult.success(ops.createString(value));
		}
	};

	Codec<Integer> INT = numeric(Number::intValue);
	Codec<Long> LONG = numeric(Number::longValue);
	Codec<Float> FLOAT = numeric(Number::floatValue);
	Codec<Double> DOUBLE = numeric(Number::doubleValue);

	private static <N extends Number> Codec<N> numeric(Function<Number, N> convert) {
		return new Codec<>() {
			@Override
			public <T> DataResult<N> parse(DynamicOps<T> ops, T input) {
				return ops.getNumberValue(input).map(convert);
			}

			@Override
			public <T> DataResult<T> encodeStart(DynamicOps<T> ops, N value) {
				return DataResult.success(ops.createNumeric(value));
			}
		};
	}

	static Codec<Integer> intRange(int min, int max) {
		return INT.validate(v -> v >= min && v <= max ? DataResult.success(v)
				: DataResult.error(() -> "Value " + v + " outside of range [" + min + ":" + max + "]"));
	}

	static Codec<Float> floatRange(float min, float max) {
		return FLOAT.validate(v -> v >= min && v <= max ? DataResult.success(v)
				: DataResult.error(() -> "Value " + v + " outside of range [" + min + ":" + max + "]"));
	}

	/** Decodes any object (as an empty record) to value; encodes to an empty object. */
	static <A> Codec<A> unit(A value) {
		return MapCodec.unit(value).codec();
	}

	default Codec<List<A>> listOf() {
		Codec<A> element = this;
		return new Codec<>() {
			@Override
			public <T> DataResult<List<A>> parse(DynamicOps<T> ops, T input) {
				return ops.getStream(input).flatMap(stream -> {
					List<A> values = new ArrayList<>();
					List<String> errors = new ArrayList<>();
					stream.forEach(t -> element.parse(ops, t).ifSuccess(values::add).ifError(e -> errors.add(e.message())));
					if (errors.isEmpty()) return DataResult.success(List.copyOf(values));
					return DataResult.error(() -> String.join("; ", errors), List.copyOf(values));
				});
			}

			@Override
			public <T> DataResult<T> encodeStart(DynamicOps<T> ops, List<A> value) {
				List<T> out = new ArrayList<>();
				for (A a : value) {
					DataResult<T> encoded = element.encodeStart(ops, a);
					// This stub returns the first element's error at once, with no partial list,
					// while DataFixerUpper's list codec goes on through every element and returns
					// all the messages with a partial list.
					if (encoded.isError()) return encoded;
					out.add(encoded.getOrThrow());
				}
				return DataResult.success(ops.createList(out.stream()));
			}
		};
	}

	default <S> Codec<S> flatXmap(Function<? super A, ? extends DataResult<? extends S>> to, Function<? super S, ? extends DataResult<? extends A>> from) {
		Codec<A> base = this;
		return new Codec<>() {
			@Override
			public <T> DataResult<S> parse(DynamicOps<T> ops, T input) {
				return base.parse(ops, input).flatMap(a -> to.apply(a).<S>map(s -> s));
			}

			@Override
			public <T> DataResult<T> encodeStart(DynamicOps<T> ops, S value) {
				return from.apply(value).flatMap(a -> base.encodeStart(ops, a));
			}
		};
	}

	default <S> Codec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
		return flatXmap(a -> DataResult.success(to.apply(a)), s -> DataResult.success(from.apply(s)));
	}

	default <S> Codec<S> comapFlatMap(Function<? super A, ? extends DataResult<? extends S>> to, Function<? super S, ? extends A> from) {
		return flatXmap(to, s -> DataResult.success(from.apply(s)));
	}

	/** Runs checker on every decoded value and on every value before it is encoded. */
	default Codec<A> validate(Function<A, DataResult<A>> checker) {
		return flatXmap(checker, checker);
	}

	/** Reads and writes the value as the field name of an object; missing is an error. */
	default MapCodec<A> fieldOf(String name) {
		Codec<A> codec = this;
		return new MapCodec<>() {
			@Override
			public <T> DataResult<A> decode(DynamicOps<T> ops, Map<String, T> input) {
				T value = input.get(name);
				if (value == null) return DataResult.error(() -> "Missing field \"" + name + "\"");
				return codec.parse(ops, value).mapError(m -> "Field \"" + name + "\": " + m);
			}

			@Override
			public <T> DataResult<Map<String, T>> encode(A value, DynamicOps<T> ops, Map<String, T> prefix) {
				return codec.encodeStart(ops, value).map(t -> {
					prefix.put(name, t);
					return prefix;
				});
			}
		};
	}

	/** Like fieldOf, but a missing field decodes to Optional.empty(), and empty is not written. */
	default MapCodec<Optional<A>> optionalFieldOf(String name) {
		Codec<A> codec = this;
		return new MapCodec<>() {
			@Override
			public <T> DataResult<Optional<A>> decode(DynamicOps<T> ops, Map<String, T> input) {
				T value = input.get(name);
				if (value == null) return DataResult.success(Optional.empty());
				return codec.parse(ops, value).map(Optional::of).mapError(m -> "Field \"" + name + "\": " + m);
			}

			@Override
			public <T> DataResult<Map<String, T>> encode(Optional<A> value, DynamicOps<T> ops, Map<String, T> prefix) {
				if (value.isEmpty()) return DataResult.success(prefix);
				return codec.encodeStart(ops, value.get()).map(t -> {
					prefix.put(name, t);
					return prefix;
				});
			}
		};
	}

	/** A missing field decodes to defaultValue; a value equal to defaultValue is not written. */
	default MapCodec<A> optionalFieldOf(String name, A defaultValue) {
		return optionalFieldOf(name).xmap(o -> o.orElse(defaultValue),
				a -> Objects.equals(a, defaultValue) ? Optional.empty() : Optional.of(a));
	}

	/** An object whose keys decode with keyCodec (from strings) and values with valueCodec. */
	static <K, V> Codec<Map<K, V>> unboundedMap(Codec<K> keyCodec, Codec<V> valueCodec) {
		return dispatchedMap(keyCodec, k -> valueCodec);
	}

	/** An object whose keys decode with keyCodec and each value with the codec chosen by its key. */
	static <K, V> Codec<Map<K, V>> dispatchedMap(Codec<K> keyCodec, Function<K, Codec<? extends V>> valueCodec) {
		return new Codec<>() {
			@Override
			public <T> DataResult<Map<K, V>> parse(DynamicOps<T> ops, T input) {
				return ops.getMap(input).flatMap(fields -> {
					Map<K, V> out = new LinkedHashMap<>();
					List<String> errors = new ArrayList<>();
					for (Map.Entry<String, T> field : fields.entrySet()) {
						String name = field.getKey();
						DataResult<K> key = keyCodec.parse(ops, ops.createString(name));
						if (key.isError()) {
							errors.add("Key \"" + name + "\": " + key.error().get().message());
							continue;
						}
						K k = key.getOrThrow();
						valueCodec.apply(k).parse(ops, field.getValue())
								.ifSuccess(v -> out.put(k, v))
								.ifError(e -> errors.add("Entry \"" + name + "\": " + e.message()));
					}
					if (errors.isEmpty()) return DataResult.success(out);
					return DataResult.error(() -> String.join("; ", errors), out);
				});
			}

			@Override
			public <T> DataResult<T> encodeStart(DynamicOps<T> ops, Map<K, V> value) {
				Map<String, T> out = new LinkedHashMap<>();
				for (Map.Entry<K, V> entry : value.entrySet()) {
					@SuppressWarnings("unchecked")
					Codec<V> codec = (Codec<V>) valueCodec.apply(entry.getKey());
					DataResult<String> name = keyCodec.encodeStart(ops, entry.getKey()).flatMap(ops::getStringValue);
					DataResult<T> element = name.flatMap(n -> codec.encodeStart(ops, entry.getValue()));
					if (element.isError()) return element;
					out.put(name.getOrThrow(), element.getOrThrow());
				}
				return DataResult.success(ops.createMap(out));
			}
		};
	}

	/**
	 * An object whose field typeKey is read with this codec; the type chooses the MapCodec that
	 * reads the rest of the same object.
	 */
	default <E> Codec<E> dispatch(String typeKey, Function<? super E, ? extends A> type, Function<? super A, ? extends MapCodec<? extends E>> codec) {
		Codec<A> typeCodec = this;
		return new Codec<>() {
			@Override
			public <T> DataResult<E> parse(DynamicOps<T> ops, T input) {
				return ops.getMap(input).flatMap(fields -> {
					T typeValue = fields.get(typeKey);
					if (typeValue == null) return DataResult.error(() -> "Missing type key \"" + typeKey + "\"");
					return typeCodec.parse(ops, typeValue)
							.mapError(m -> "Type key \"" + typeKey + "\": " + m)
							.flatMap(a -> codec.apply(a).decode(ops, fields).<E>map(e -> e));
				});
			}

			@Override
			public <T> DataResult<T> encodeStart(DynamicOps<T> ops, E value) {
				A a = type.apply(value);
				@SuppressWarnings("unchecked")
				MapCodec<E> valueCodec = (MapCodec<E>) codec.apply(a);
				Map<String, T> out = new LinkedHashMap<>();
				return typeCodec.encodeStart(ops, a).flatMap(t -> {
					out.put(typeKey, t);
					return valueCodec.encode(value, ops, out);
				}).map(ops::createMap);
			}
		};
	}

	default <E> Codec<E> dispatch(Function<? super E, ? extends A> type, Function<? super A, ? extends MapCodec<? extends E>> codec) {
		return dispatch("type", type, codec);
	}
}
