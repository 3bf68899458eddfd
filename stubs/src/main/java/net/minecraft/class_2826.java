// Stand-in for Minecraft's ChunkSection (intermediary class_2826), written for this project.
package net.minecraft;

/** 16^3 block states and 4^3 biomes of a chunk, with the counts kept as blocks are set. */
public class class_2826 {
	/** blockStateContainer */
	public class_2841<class_2680> field_12878;
	/** biomeContainer */
	public class_7522<class_6880<class_1959>> field_34556;
	/** nonEmptyBlockCount */
	public short field_12877;
	/** randomTickableBlockCount */
	public short field_12882;
	/** nonEmptyFluidCount */
	public short field_12881;
	/** How often the section is locked for writing. */
	public int locks;

	public class_2826(class_2841<class_2680> blockStates, class_7522<class_6880<class_1959>> biomes) {
		this.field_12878 = blockStates;
		this.field_34556 = biomes;
		method_16675();
	}

	/** An all-air section of one biome. */
	public class_2826(class_6880<class_1959> biome) {
		this(new class_2841<>(class_2246.field_10124.method_9564(), new class_6563<>(4)), new class_2841<>(biome, new class_6563<>(2)));
	}

	/** lock */
	public void method_16676() {
		locks++;
	}

	/** unlock */
	public void method_16677() {
		locks--;
	}

	/** getBlockState */
	public class_2680 method_12254(int x, int y, int z) {
		return field_12878.method_12321(x, y, z);
	}

	/** setBlockState: keeps the counts */
	public class_2680 method_12256(int x, int y, int z, class_2680 state) {
		class_2680 old = field_12878.method_35321(x, y, z, state);
		class_6869 counter = new class_6869();
		counter.method_40155(old, -1);
		counter.method_40155(state, 1);
		add(counter);
		return old;
	}

	/** calculateCounts */
	public void method_16675() {
		field_12877 = field_12882 = field_12881 = 0;
		class_6869 counter = new class_6869();
		field_12878.method_21732(counter::method_40155);
		add(counter);
	}

	private void add(class_6869 counter) {
		field_12877 += (short) counter.field_36408;
		field_12882 += (short) counter.field_36409;
		field_12881 += (short) counter.field_36410;
	}

	/** getBiome, by biome cell (0..3 each) */
	public class_6880<class_1959> method_38293(int x, int y, int z) {
		return field_34556.method_12321(x, y, z);
	}

	/** populateBiomes: the 4^3 cells from the biome at (x, y, z) in biome coordinates up */
	public void method_38291(class_6780 biomeSupplier, class_6544.class_6552 sampler, int x, int y, int z) {
		class_2841<class_6880<class_1959>> biomes = field_34556.method_44350();
		for (int cy = 0; cy < 4; cy++) {
			for (int cz = 0; cz < 4; cz++) {
				for (int cx = 0; cx < 4; cx++) {
					biomes.method_35321(cx, cy, cz, biomeSupplier.method_38109(x + cx, y + cy, z + cz, sampler));
				}
			}
		}
		field_34556 = biomes;
	}

	/** BlockStateCounter */
	public static class class_6869 {
		/** nonEmptyBlockCount */
		public int field_36408;
		/** randomTickableBlockCount */
		public int field_36409;
		/** nonEmptyFluidCount */
		public int field_36410;

		/** accept: a fluid-holding state counts as non-empty a second time, as a fluid only if its fluid ticks randomly */
		public void method_40155(class_2680 state, int count) {
			if (!state.method_26215()) {
				field_36408 += count;
				if (state.method_26229()) {
					field_36409 += count;
				}
			}
			class_3610 fluid = state.method_26227();
			if (!fluid.method_15769()) {
				field_36408 += count;
				if (fluid.method_15773()) {
					field_36410 += count;
				}
			}
		}
	}
}
