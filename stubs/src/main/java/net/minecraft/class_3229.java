// Stand-in for Minecraft's FlatChunkGeneratorLayer (intermediary class_3229), written for this project.
package net.minecraft;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

/** A layer of a flat world: a block, so many blocks thick. */
public class class_3229 {
	/** CODEC: {"height": thickness, "block": id} */
	public static final Codec<class_3229> field_24974 = RecordCodecBuilder.create(i -> i.group(
			Codec.intRange(0, 4064).fieldOf("height").forGetter(class_3229::method_14289),
			class_7923.field_41175.method_39673().fieldOf("block").forGetter(layer -> layer.state.method_26204())
	).apply(i, class_3229::new));

	private final int thickness;
	private final class_2680 state;

	public class_3229(int thickness, class_2248 block) {
		this.thickness = thickness;
		this.state = block.method_9564();
	}

	/** getThickness */
	public int method_14289() {
		return thickness;
	}

	/** getBlockState */
	public class_2680 method_14286() {
		return state;
	}

	/** withThickness */
	public class_3229 method_71778(int thickness) {
		return new class_3229(thickness, state.method_26204());
	}
}
