// Stand-in for Minecraft's ExtraCodecs (Mojang name), written for this project.
package net.minecraft.util;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import java.util.List;

public final class ExtraCodecs {
	public static final Codec<Integer> POSITIVE_INT = Codec.intRange(1, Integer.MAX_VALUE);

	private ExtraCodecs() {}

	/** A list, which may also be written as its one element alone; a one-element list is written so. */
	public static <E> Codec<List<E>> compactListCodec(Codec<E> element) {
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
