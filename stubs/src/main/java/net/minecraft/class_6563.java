// Stand-in for Minecraft's PaletteProvider (intermediary class_6563), written for this project.
package net.minecraft;

/** The shape of a paletted container: a cube of 2^edgeBits per side, its values packed y, z, x. */
public class class_6563<T> {
	public final int edgeBits;

	/** 4 for the 16^3 block states of a section, 2 for its 4^3 biomes */
	public class_6563(int edgeBits) {
		this.edgeBits = edgeBits;
	}

	/** forBlockStates: the 16^3 shape of a section's block states */
	public static <T> class_6563<T> method_74162(class_2361<T> idList) {
		return new class_6563<>(4);
	}

	/** computeIndex */
	public int method_38313(int x, int y, int z) {
		return (y << edgeBits | z) << edgeBits | x;
	}

	public int size() {
		return 1 << 3 * edgeBits;
	}
}
