// Stand-in for Minecraft's FeaturePlacementContext (intermediary class_5444), written for this project.
package net.minecraft;

/** What a feature being placed sees of the world and its generator. */
public class class_5444 {
	private final class_5281 field_25857;
	private final class_2794 field_35734;

	public class_5444(class_5281 world, class_2794 generator) {
		field_25857 = world;
		field_35734 = generator;
	}

	/** getTopY */
	public int method_30460(class_2902.class_2903 heightmap, int x, int z) {
		return field_25857.method_8624(heightmap, x, z);
	}
}
