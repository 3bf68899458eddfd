// Stand-in for Minecraft's Codecs (intermediary class_5699), written for this project.
package net.minecraft;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import java.util.List;

public final class class_5699 {
	private class_5699() {}

	/** A list of elements, or one element alone as a list of one. */
	public static <E> Codec<List<E>> method_65313(Codec<E> element) {
		Codec<List<E>> list = element.listOf();
		return new Codec<>() {
			@Override
			public <T> DataResult<List<E>> parse(DynamicOps<T> ops, T input) {
				return ops.getStream(input).isSuccess() ? list.parse(ops, input) : element.parse(ops, input).map(List::of);
			}

			@Override
			public <T> DataResult<T> encodeStart(DynamicOps<T> ops, List<E> value) {
				return value.size() == 1 ? element.encodeStart(ops, value.get(0)) : list.encodeStart(ops, value);
			}
		};
	}
}
