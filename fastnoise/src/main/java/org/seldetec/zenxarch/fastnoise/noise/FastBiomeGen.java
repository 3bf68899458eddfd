package org.seldetec.zenxarch.fastnoise.noise;

import net.minecraft.class_1959;
import net.minecraft.class_2826;
import net.minecraft.class_2841;
import net.minecraft.class_6544;
import net.minecraft.class_6780;
import net.minecraft.class_6880;

public class FastBiomeGen {

	private FastBiomeGen() {
		throw new IllegalStateException("Utility class");
	}

	/**
	 * Fills a section's 4x4x4 biome cells from (x, y, z) in biome coordinates, writing palette
	 * indices straight into the storage. biomeBuf and storage hold 64 entries each, index
	 * y*16 + z*4 + x.
	 */
	public static void populateBiomes(class_2826 section, class_6780 supplier, class_6544.class_6552 sampler, int x, int y, int z, class_6880<class_1959>[] biomeBuf, byte[] storage) {
		class_2841<class_6880<class_1959>> container = section.field_34556.method_44350();
		for (int i = 0; i < 64; i++) {
			biomeBuf[i] = supplier.method_38109(x + (i & 3), y + (i >> 4), z + (i >> 2 & 3), sampler);
			// Adding every biome first lets the container grow before any index is kept.
			container.field_34560.comp_119().method_12291(biomeBuf[i], container);
		}
		for (int i = 0; i < 64; i++) {
			storage[i] = (byte) container.field_34560.comp_119().method_12291(biomeBuf[i], container);
		}
		FastPackedIntegerArray out = (FastPackedIntegerArray) container.field_34560.comp_118();
		for (int i = 0; i < 64; i++) {
			out.zenxarch$unsafeSet(i, storage[i] & 0xFF);
		}
		section.field_34556 = container;
	}
}
