// Stand-in for Minecraft's Heightmap (intermediary class_2902), written for this project.
package net.minecraft;

import java.util.Set;
import java.util.function.Predicate;

/** Per column of a chunk, the y just above the highest block of a kind (the bottom y where none). */
public class class_2902 {
	private final class_2791 chunk;
	private final int[] heights = new int[256];

	/** Type: which blocks a heightmap sees. */
	public enum class_2903 {
		/** OCEAN_FLOOR_WG: solid blocks, not fluids */
		field_13194(s -> !s.method_26215() && s.method_26227().method_15769()),
		/** WORLD_SURFACE_WG: every block but air */
		field_13195(s -> !s.method_26215()),
		/** WORLD_SURFACE: every block but air */
		field_13202(s -> !s.method_26215()),
		/** MOTION_BLOCKING_NO_LEAVES: every block but air and leaves */
		field_13203(s -> !s.method_26215() && !s.method_26164(class_6862.method_40092(class_7924.field_41254, class_2960.method_60656("leaves"))));

		private final Predicate<class_2680> predicate;

		class_2903(Predicate<class_2680> predicate) {
			this.predicate = predicate;
		}

		/** getBlockPredicate */
		public Predicate<class_2680> method_16402() {
			return predicate;
		}
	}

	public class_2902(class_2791 chunk) {
		this.chunk = chunk;
	}

	/** get */
	public int method_12603(int x, int z) {
		return heights[x + z * 16] + chunk.method_31607();
	}

	/** setTo */
	public void method_12602(int x, int z, int height) {
		heights[x + z * 16] = height - chunk.method_31607();
	}

	/** populateHeightmaps: each column scanned from the top */
	public static void method_16684(class_2791 chunk, Set<class_2903> types) {
		class_2826[] sections = chunk.method_12006();
		for (class_2903 type : types) {
			class_2902 heightmap = chunk.method_12032(type);
			for (int x = 0; x < 16; x++) {
				for (int z = 0; z < 16; z++) {
					int height = chunk.method_31607();
					for (int y = sections.length * 16 - 1; y >= 0; y--) {
						if (type.predicate.test(sections[y >> 4].method_12254(x, y & 15, z))) {
							height += y + 1;
							break;
						}
					}
					heightmap.method_12602(x, z, height);
				}
			}
		}
	}
}
