// Stand-in for Minecraft's FloatProvider (intermediary class_5863), written for this project.
package net.minecraft;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import com.mojang.serialization.codecs.RecordCodecBuilder;

/** A float drawn with a random: a constant, or uniform between min_inclusive and max_exclusive. */
public interface class_5863 {
	/** get */
	float method_33920(class_5819 random);

	/** CODEC: a number (constant) or {"min_inclusive": ..., "max_exclusive": ...} (uniform). */
	Codec<class_5863> field_29007 = new Codec<>() {
		@Override
		public <T> DataResult<class_5863> parse(DynamicOps<T> ops, T input) {
			DataResult<Number> number = ops.getNumberValue(input);
			return number.isSuccess() ? number.map(n -> new Constant(n.floatValue())) : Uniform.CODEC.parse(ops, input).map(u -> u);
		}

		@Override
		public <T> DataResult<T> encodeStart(DynamicOps<T> ops, class_5863 value) {
			return value instanceof Constant constant ? DataResult.success(ops.createNumeric(constant.value())) : Uniform.CODEC.encodeStart(ops, (Uniform) value);
		}
	};

	record Constant(float value) implements class_5863 {
		@Override
		public float method_33920(class_5819 random) {
			return value;
		}
	}

	record Uniform(float min, float max) implements class_5863 {
		static final Codec<Uniform> CODEC = RecordCodecBuilder.create(instance -> instance.group(
				Codec.FLOAT.fieldOf("min_inclusive").forGetter(Uniform::min),
				Codec.FLOAT.fieldOf("max_exclusive").forGetter(Uniform::max)
		).apply(instance, Uniform::new));

		@Override
		public float method_33920(class_5819 random) {
			return min + random.method_43057() * (max - min);
		}
	}
}
