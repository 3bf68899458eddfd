// Stand-in for Minecraft's World (intermediary class_1937), written for this project.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

/** A world that really stores the block states set in it; every other spot is air. */
public class class_1937 {
	private final int bottomY;
	private final Map<class_2338, class_2680> blocks = new HashMap<>();
	/** The biome at each position the host set; others have none. */
	public final Map<class_2338, class_6880<class_1959>> biomes = new HashMap<>();
	private final class_5819 random = new class_5819(System.nanoTime());
	private class_5455 registryManager;

	public class_1937(int bottomY) {
		this.bottomY = bottomY;
	}

	/** getBottomY */
	public int method_31607() {
		return bottomY;
	}

	/** getBlockState */
	public class_2680 method_8320(class_2338 pos) {
		return blocks.getOrDefault(pos, class_2246.field_10124.method_9564());
	}

	/** isAir */
	public boolean method_22347(class_2338 pos) {
		return method_8320(pos).method_26215();
	}

	/** setBlockState */
	public boolean method_8501(class_2338 pos, class_2680 state) {
		return blocks.put(pos, state) != state;
	}

	/** getBiome */
	public class_6880<class_1959> method_23753(class_2338 pos) {
		return biomes.get(pos);
	}

	/** getRandom */
	public class_5819 method_8409() {
		return random;
	}

	/** getRegistryManager: the registries, loaded from the data packs at the first call (see class_5455). */
	public class_5455 method_30349() {
		if (registryManager == null) registryManager = class_5455.load();
		return registryManager;
	}
}
