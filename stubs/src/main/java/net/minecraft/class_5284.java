// Stand-in for Minecraft's ChunkGeneratorSettings (intermediary class_5284), written for this project.
package net.minecraft;

/** A noise generator's settings: its shape and default block. */
public class class_5284 {
	public final class_5309 shape;
	private final class_2680 defaultBlock;

	public class_5284(class_5309 shape, class_2680 defaultBlock) {
		this.shape = shape;
		this.defaultBlock = defaultBlock;
	}

	/** defaultBlock */
	public class_2680 comp_475() {
		return defaultBlock;
	}
}
