// Stand-in for Minecraft's DensityFunction (intermediary class_6910), written for this project.
package net.minecraft;

/** A value over block positions. */
@FunctionalInterface
public interface class_6910 {
	/** sample */
	double method_40464(class_6912 pos);

	/** NoisePos: a block position */
	interface class_6912 {
		/** blockX */
		int comp_371();

		/** blockY */
		int comp_372();

		/** blockZ */
		int comp_373();
	}

	/** UnblendedNoisePos */
	record class_6914(int comp_371, int comp_372, int comp_373) implements class_6912 {
	}
}
