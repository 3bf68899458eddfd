// Stand-in for Minecraft's BiomeSupplier (intermediary class_6780), written for this project.
package net.minecraft;

/** Gives the biome at a position in biome coordinates (blocks / 4). */
@FunctionalInterface
public interface class_6780 {
	/** getBiome */
	class_6880<class_1959> method_38109(int x, int y, int z, class_6544.class_6552 sampler);
}
