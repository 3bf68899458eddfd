// Stand-in for Minecraft's World (intermediary class_1937), written for this project.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A world that really stores the block states set in it; every other spot is air. Setting a block
 * tells the new block it was added and lets each neighbour update its state, as the game does.
 */
public class class_1937 implements class_1936, class_5539 {
	/** OVERWORLD */
	public static final class_5321<class_1937> field_25179 = key("overworld");
	/** NETHER */
	public static final class_5321<class_1937> field_25180 = key("the_nether");

	private final int bottomY;
	private final int height;
	private final class_5321<class_1937> key;
	/** The entities spawned into this world. */
	public final List<class_1297> entities = new ArrayList<>();
	private final Map<class_2338, class_2680> blocks = new HashMap<>();
	/** The biome at each position the host set; others have none. */
	public final Map<class_2338, class_6880<class_1959>> biomes = new HashMap<>();
	private final class_5819 random = new class_5819(System.nanoTime());
	private class_5455 registryManager;

	public class_1937(int bottomY) {
		this(field_25179, bottomY, 384);
	}

	public class_1937(class_5321<class_1937> key, int bottomY, int height) {
		this.key = key;
		this.bottomY = bottomY;
		this.height = height;
	}

	private static class_5321<class_1937> key(String id) {
		return class_5321.method_29179(class_5321.method_29180(class_2960.method_60656("dimension")), class_2960.method_60656(id));
	}

	/** getBottomY */
	public int method_31607() {
		return bottomY;
	}

	/** getHeight */
	@Override
	public int method_31605() {
		return height;
	}

	/** getRegistryKey */
	public class_5321<class_1937> method_27983() {
		return key;
	}

	/** getBlockState */
	@Override
	public class_2680 method_8320(class_2338 pos) {
		return blocks.getOrDefault(pos, class_2246.field_10124.method_9564());
	}

	/** isAir */
	public boolean method_22347(class_2338 pos) {
		return method_8320(pos).method_26215();
	}

	/** setBlockState */
	public boolean method_8501(class_2338 pos, class_2680 state) {
		return method_8652(pos, state, 3);
	}

	/** setBlockState with flags (the stand-in treats every flag alike) */
	public boolean method_8652(class_2338 pos, class_2680 state, int flags) {
		class_2680 old = method_8320(pos);
		if (blocks.put(pos, state) == state) return false;
		state.method_26204().method_9615(state, this, pos, old, false);
		for (class_2350 direction : class_2350.values()) {
			class_2338 neighborPos = pos.method_10093(direction);
			class_2680 neighbor = method_8320(neighborPos);
			class_2680 updated = neighbor.method_26204().method_9559(neighbor, this, this, neighborPos, direction.method_10153(), pos, state, random);
			if (updated != neighbor) method_8501(neighborPos, updated);
		}
		return true;
	}

	/** getTopY: the y just above the highest block the heightmap type sees in the column */
	public int method_8624(class_2902.class_2903 type, int x, int z) {
		for (int y = method_31600(); y >= bottomY; y--) {
			if (type.method_16402().test(method_8320(new class_2338(x, y, z)))) return y + 1;
		}
		return bottomY;
	}

	/** spawnEntity */
	public boolean method_8649(class_1297 entity) {
		return entities.add(entity);
	}

	/** syncWorldEvent: effects are not part of the stand-in */
	public void method_20290(int eventId, class_2338 pos, int data) {
	}

	/** emitGameEvent: nothing listens in the stand-in */
	public void method_43276(class_5712 event, class_2338 pos, class_5712.class_7397 emitter) {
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
