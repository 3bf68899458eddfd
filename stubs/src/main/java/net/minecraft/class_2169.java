// Stand-in for Minecraft's TheEndBiomeSource (intermediary class_2169), written for this project.
package net.minecraft;

/** The End's biomes: the center island within 64 blocks of the origin, the outer biome beyond. */
public class class_2169 implements class_6780 {
	private final class_6880<class_1959> center;
	private final class_6880<class_1959> outer;

	public class_2169(class_6880<class_1959> center, class_6880<class_1959> outer) {
		this.center = center;
		this.outer = outer;
	}

	@Override
	public class_6880<class_1959> method_38109(int x, int y, int z, class_6544.class_6552 sampler) {
		return (long) x * x + (long) z * z <= 256 ? center : outer;
	}
}
