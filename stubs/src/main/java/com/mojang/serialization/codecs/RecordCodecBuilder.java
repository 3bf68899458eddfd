// Stand-in for DataFixerUpper's RecordCodecBuilder, written for this project. A builder pairs
// a MapCodec for one field with the getter that reads that field from the record O; group(...)
// collects up to eight of them and apply(instance, constructor) turns them into a builder for O.
package com.mojang.serialization.codecs;

import com.mojang.datafixers.util.Function3;
import com.mojang.datafixers.util.Function4;
import com.mojang.datafixers.util.Function5;
import com.mojang.datafixers.util.Function6;
import com.mojang.datafixers.util.Function7;
import com.mojang.datafixers.util.Function8;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import com.mojang.serialization.MapCodec;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;
import java.util.function.Function;

public final class RecordCodecBuilder<O, F> {
	private final Function<O, F> getter;
	private final MapCodec<F> codec;

	private RecordCodecBuilder(Function<O, F> getter, MapCodec<F> codec) {
		this.getter = getter;
		this.codec = codec;
	}

	public static <O, F> RecordCodecBuilder<O, F> of(Function<O, F> getter, MapCodec<F> codec) {
		return new RecordCodecBuilder<>(getter, codec);
	}

	public static <O> Codec<O> create(Function<Instance<O>, ? extends RecordCodecBuilder<O, O>> builder) {
		return mapCodec(builder).codec();
	}

	public static <O> MapCodec<O> mapCodec(Function<Instance<O>, ? extends RecordCodecBuilder<O, O>> builder) {
		RecordCodecBuilder<O, O> built = builder.apply(new Instance<>());
		return built.codec;
	}

	private <T> DataResult<Map<String, T>> encodeFrom(O record, DynamicOps<T> ops, Map<String, T> prefix) {
		return codec.encode(getter.apply(record), ops, prefix);
	}

	/** Decodes every part (collecting all errors), then calls constructor with the values in order. */
	private static <O> RecordCodecBuilder<O, O> combine(List<RecordCodecBuilder<O, ?>> parts, Function<Object[], O> constructor) {
		return new RecordCodecBuilder<>(Function.identity(), new MapCodec<>() {
			@Override
			public <T> DataResult<O> decode(DynamicOps<T> ops, Map<String, T> input) {
				Object[] values = new Object[parts.size()];
				List<String> errors = new ArrayList<>();
				for (int i = 0; i < values.length; i++) {
					DataResult<?> part = parts.get(i).codec.decode(ops, input);
					if (part.isError()) errors.add(part.error().get().message());
					else values[i] = part.getOrThrow();
				}
				if (!errors.isEmpty()) return DataResult.error(() -> String.join("; ", errors));
				return DataResult.success(constructor.apply(values));
			}

			@Override
			public <T> DataResult<Map<String, T>> encode(O value, DynamicOps<T> ops, Map<String, T> prefix) {
				for (RecordCodecBuilder<O, ?> part : parts) {
					DataResult<Map<String, T>> result = part.encodeFrom(value, ops, prefix);
					if (result.isError()) return result;
				}
				return DataResult.success(prefix);
			}
		});
	}

	public static final class Instance<O> {
		private Instance() {
		}

		/** A part that decodes to value and writes nothing. */
		public <A> RecordCodecBuilder<O, A> point(A value) {
			return new RecordCodecBuilder<>(o -> value, MapCodec.unit(value));
		}

		public <F1> P1<O, F1> group(RecordCodecBuilder<O, F1> f1) {
			return new P1<>(List.of(f1));
		}

		public <F1, F2> P2<O, F1, F2> group(RecordCodecBuilder<O, F1> f1, RecordCodecBuilder<O, F2> f2) {
			return new P2<>(List.of(f1, f2));
		}

		public <F1, F2, F3> P3<O, F1, F2, F3> group(RecordCodecBuilder<O, F1> f1, RecordCodecBuilder<O, F2> f2, RecordCodecBuilder<O, F3> f3) {
			return new P3<>(List.of(f1, f2, f3));
		}

		public <F1, F2, F3, F4> P4<O, F1, F2, F3, F4> group(RecordCodecBuilder<O, F1> f1, RecordCodecBuilder<O, F2> f2, RecordCodecBuilder<O, F3> f3, RecordCodecBuilder<O, F4> f4) {
			return new P4<>(List.of(f1, f2, f3, f4));
		}

		public <F1, F2, F3, F4, F5> P5<O, F1, F2, F3, F4, F5> group(RecordCodecBuilder<O, F1> f1, RecordCodecBuilder<O, F2> f2, RecordCodecBuilder<O, F3> f3, RecordCodecBuilder<O, F4> f4, RecordCodecBuilder<O, F5> f5) {
			return new P5<>(List.of(f1, f2, f3, f4, f5));
		}

		public <F1, F2, F3, F4, F5, F6> P6<O, F1, F2, F3, F4, F5, F6> group(RecordCodecBuilder<O, F1> f1, RecordCodecBuilder<O, F2> f2, RecordCodecBuilder<O, F3> f3, RecordCodecBuilder<O, F4> f4, RecordCodecBuilder<O, F5> f5, RecordCodecBuilder<O, F6> f6) {
			return new P6<>(List.of(f1, f2, f3, f4, f5, f6));
		}

		public <F1, F2, F3, F4, F5, F6, F7> P7<O, F1, F2, F3, F4, F5, F6, F7> group(RecordCodecBuilder<O, F1> f1, RecordCodecBuilder<O, F2> f2, RecordCodecBuilder<O, F3> f3, RecordCodecBuilder<O, F4> f4, RecordCodecBuilder<O, F5> f5, RecordCodecBuilder<O, F6> f6, RecordCodecBuilder<O, F7> f7) {
			return new P7<>(List.of(f1, f2, f3, f4, f5, f6, f7));
		}

		/**
		 * Groups stop at eight parts in this stub, while DataFixerUpper's Instance offers group
		 * overloads for up to sixteen.
		 */
		public <F1, F2, F3, F4, F5, F6, F7, F8> P8<O, F1, F2, F3, F4, F5, F6, F7, F8> group(RecordCodecBuilder<O, F1> f1, RecordCodecBuilder<O, F2> f2, RecordCodecBuilder<O, F3> f3, RecordCodecBuilder<O, F4> f4, RecordCodecBuilder<O, F5> f5, RecordCodecBuilder<O, F6> f6, RecordCodecBuilder<O, F7> f7, RecordCodecBuilder<O, F8> f8) {
			return new P8<>(List.of(f1, f2, f3, f4, f5, f6, f7, f8));
		}
	}

	public static final class P1<O, F1> {
		private final List<RecordCodecBuilder<O, ?>> parts;

		private P1(List<RecordCodecBuilder<O, ?>> parts) {
			this.parts = parts;
		}

		@SuppressWarnings("unchecked")
		public RecordCodecBuilder<O, O> apply(Instance<O> instance, Function<F1, O> constructor) {
			return combine(parts, v -> constructor.apply((F1) v[0]));
		}
	}

	public static final class P2<O, F1, F2> {
		private final List<RecordCodecBuilder<O, ?>> parts;

		private P2(List<RecordCodecBuilder<O, ?>> parts) {
			this.parts = parts;
		}

		@SuppressWarnings("unchecked")
		public RecordCodecBuilder<O, O> apply(Instance<O> instance, BiFunction<F1, F2, O> constructor) {
			return combine(parts, v -> constructor.apply((F1) v[0], (F2) v[1]));
		}
	}

	public static final class P3<O, F1, F2, F3> {
		private final List<RecordCodecBuilder<O, ?>> parts;

		private P3(List<RecordCodecBuilder<O, ?>> parts) {
			this.parts = parts;
		}

		@SuppressWarnings("unchecked")
		public RecordCodecBuilder<O, O> apply(Instance<O> instance, Function3<F1, F2, F3, O> constructor) {
			return combine(parts, v -> constructor.apply((F1) v[0], (F2) v[1], (F3) v[2]));
		}
	}

	public static final class P4<O, F1, F2, F3, F4> {
		private final List<RecordCodecBuilder<O, ?>> parts;

		private P4(List<RecordCodecBuilder<O, ?>> parts) {
			this.parts = parts;
		}

		@SuppressWarnings("unchecked")
		public RecordCodecBuilder<O, O> apply(Instance<O> instance, Function4<F1, F2, F3, F4, O> constructor) {
			return combine(parts, v -> constructor.apply((F1) v[0], (F2) v[1], (F3) v[2], (F4) v[3]));
		}
	}

	public static final class P5<O, F1, F2, F3, F4, F5> {
		private final List<RecordCodecBuilder<O, ?>> parts;

		private P5(List<RecordCodecBuilder<O, ?>> parts) {
			this.parts = parts;
		}

		@SuppressWarnings("unchecked")
		public RecordCodecBuilder<O, O> apply(Instance<O> instance, Function5<F1, F2, F3, F4, F5, O> constructor) {
			return combine(parts, v -> constructor.apply((F1) v[0], (F2) v[1], (F3) v[2], (F4) v[3], (F5) v[4]));
		}
	}

	public static final class P6<O, F1, F2, F3, F4, F5, F6> {
		private final List<RecordCodecBuilder<O, ?>> parts;

		private P6(List<RecordCodecBuilder<O, ?>> parts) {
			this.parts = parts;
		}

		@SuppressWarnings("unchecked")
		public RecordCodecBuilder<O, O> apply(Instance<O> instance, Function6<F1, F2, F3, F4, F5, F6, O> constructor) {
			return combine(parts, v -> constructor.apply((F1) v[0], (F2) v[1], (F3) v[2], (F4) v[3], (F5) v[4], (F6) v[5]));
		}
	}

	public static final class P7<O, F1, F2, F3, F4, F5, F6, F7> {
		private final List<RecordCodecBuilder<O, ?>> parts;

		private P7(List<RecordCodecBuilder<O, ?>> parts) {
			this.parts = parts;
		}

		@SuppressWarnings("unchecked")
		public RecordCodecBuilder<O, O> apply(Instance<O> instance, Function7<F1, F2, F3, F4, F5, F6, F7, O> constructor) {
			return combine(parts, v -> constructor.apply((F1) v[0], (F2) v[1], (F3) v[2], (F4) v[3], (F5) v[4], (F6) v[5], (F7) v[6]));
		}
	}

	public static final class P8<O, F1, F2, F3, F4, F5, F6, F7, F8> {
		private final List<RecordCodecBuilder<O, ?>> parts;

		private P8(List<RecordCodecBuilder<O, ?>> parts) {
			this.parts = parts;
		}

		@SuppressWarnings("unchecked")
		public RecordCodecBuilder<O, O> apply(Instance<O> instance, Function8<F1, F2, F3, F4, F5, F6, F7, F8, O> constructor) {
			return combine(parts, v -> constructor.apply((F1) v[0], (F2) v[1], (F3) v[2], (F4) v[3], (F5) v[4], (F6) v[5], (F7) v[6], (F8) v[7]));
		}
	}
}
