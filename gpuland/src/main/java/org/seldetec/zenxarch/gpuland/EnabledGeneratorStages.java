/*
 * Holds one boolean per vanilla generation stage that the GPU generator may still run, and decodes
 * each from a required field.
 */
package org.seldetec.zenxarch.gpuland;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

public record EnabledGeneratorStages(boolean surface, boolean carver, boolean features, boolean structures) {
	public static final Codec<EnabledGeneratorStages> CODEC = RecordCodecBuilder.create(i -> i
			.group(
					Codec.BOOL.fieldOf("surface").forGetter(EnabledGeneratorStages::surface),
					Codec.BOOL.fieldOf("carver").forGetter(EnabledGeneratorStages::carver),
					Codec.BOOL.fieldOf("features").forGetter(EnabledGeneratorStages::features),
					Codec.BOOL.fieldOf("structures").forGetter(EnabledGeneratorStages::structures))
			.apply(i, EnabledGeneratorStages::new)
	);

	/**
	 * The generator codec uses NONE when its enabledStages field is missing. structures only
	 * matters while features runs, where it switches structure placement in the decoration pass.
	 */
	public static final EnabledGeneratorStages NONE = new EnabledGeneratorStages(false, false, false, false);
	public static final EnabledGeneratorStages ALL = new EnabledGeneratorStages(true, true, true, true);
}
