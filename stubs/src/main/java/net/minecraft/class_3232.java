// Stand-in for Minecraft's FlatChunkGeneratorConfig (intermediary class_3232), written for this project.
package net.minecraft;

import java.util.List;

/** A flat world's layers, bottom up. */
public class class_3232 {
	public final List<class_3229> layers;

	private class_3232(List<class_3229> layers) {
		this.layers = layers;
	}

	/** getDefaultConfig: bedrock, two dirt and grass (biomes and structures are not part of the stand-in) */
	public static class_3232 method_14309(class_2378<class_1959> biomes, class_2378<class_7059> structureSets, class_2378<class_6796> placedFeatures) {
		return new class_3232(List.of(new class_3229(1, class_2246.field_9987), new class_3229(2, class_2246.field_10566), new class_3229(1, class_2246.field_10219)));
	}
}
