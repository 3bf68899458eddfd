// Stand-in for Minecraft's Codecs (intermediary class_5699), written for this project.
package net.minecraft;

import com.mojang.serialization.Codec;
import java.util.List;

import net.minecraft.util.ExtraCodecs;

public final class class_5699 {
	private class_5699() {}

	/** A list of elements, or one element alone as a list of one (the Mojang-named stand-in's compact list). */
	public static <E> Codec<List<E>> method_65313(Codec<E> element) {
		return ExtraCodecs.compactListCodec(element);
	}
}
