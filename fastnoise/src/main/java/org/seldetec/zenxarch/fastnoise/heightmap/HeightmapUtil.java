package org.seldetec.zenxarch.fastnoise.heightmap;

import java.util.function.Predicate;

import net.minecraft.class_2680;
import net.minecraft.class_2791;
import net.minecraft.class_2826;
import net.minecraft.class_2841;
import net.minecraft.class_2902;
import net.minecraft.class_6564;

public class HeightmapUtil {

	private HeightmapUtil() {
		throw new IllegalStateException("Utility class");
	}

	/**
	 * Sets a heightmap from a chunk that noise has just filled: each column is scanned from the
	 * top, sections holding only air are skipped, and air and the default block state are decided
	 * without asking the heightmap's predicate.
	 */
	public static void populateHeightmapPostNoise(class_2791 chunk, class_2902.class_2903 type, class_2680 defaultBlockState, class_2680 air) {
		class_2902 heightmap = chunk.method_12032(type);
		Predicate<class_2680> predicate = type.method_16402();
		boolean defaultMatches = predicate.test(defaultBlockState);
		class_2826[] sections = chunk.method_12006();
		int minY = chunk.method_31607();
		for (int x = 0; x < 16; x++) {
			for (int z = 0; z < 16; z++) {
				int height = minY;
				column:
				for (int i = sections.length - 1; i >= 0; i--) {
					class_2841<class_2680> container = sections[i].field_12878;
					if (container.field_34560.comp_119() instanceof class_6564 && container.method_12321(0, 0, 0) == air) continue;
					for (int y = 15; y >= 0; y--) {
						class_2680 state = container.method_12321(x, y, z);
						if (state != air && (state == defaultBlockState ? defaultMatches : predicate.test(state))) {
							height = minY + i * 16 + y + 1;
							break column;
						}
					}
				}
				heightmap.method_12602(x, z, height);
			}
		}
	}
}
