// Stand-in for Minecraft's NoiseChunkGenerator (intermediary class_3754), written for this project.
package net.minecraft;

import java.util.EnumSet;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.CompletableFuture;

/** Fills chunks from noise: the default block where the density is solid, the aquifer's states elsewhere. */
public class class_3754 extends class_2794 {
	/** settings */
	public final class_6880<class_5284> field_24774;

	public class_3754(class_6880<class_5284> settings) {
		this.field_24774 = settings;
	}

	/** populateNoise: the cells of the chunk that lie inside the generation shape */
	public CompletableFuture<class_2791> method_12088(class_6748 blender, class_7138 noiseConfig, class_5138 structures, class_2791 chunk) {
		class_5309 shape = field_24774.comp_349().shape;
		int minY = Math.max(shape.minimumY(), chunk.method_31607());
		int maxY = Math.min(shape.minimumY() + shape.height(), chunk.method_31607() + chunk.method_31605());
		int cellBlocks = shape.verticalCellBlockCount();
		int minimumCellY = Math.floorDiv(minY, cellBlocks);
		// The future is already complete because the fill runs on the calling thread, unlike
		// Minecraft, which fills on a worker executor.
		return CompletableFuture.completedFuture(method_33754(blender, structures, noiseConfig, chunk, minimumCellY, Math.floorDiv(maxY, cellBlocks) - minimumCellY));
	}

	/** createChunkNoiseSampler */
	public class_6568 method_41537(class_2791 chunk, class_5138 structures, class_6748 blender, class_7138 noiseConfig) {
		// Ignores chunk, structures and blender, unlike Minecraft, which builds the sampler with
		// structure weighting and blending.
		return new class_6568(field_24774.comp_349().shape, noiseConfig);
	}

	/** populateNoise, for cellHeight cells from minimumCellY up */
	public class_2791 method_33754(class_6748 blender, class_5138 structures, class_7138 noiseConfig, class_2791 chunk, int minimumCellY, int cellHeight) {
		return method_38332(chunk, minimumCellY, field_24774.comp_349().shape, cellHeight, blender, structures, noiseConfig, chunk.method_31607());
	}

	/** The fill itself, with the sections it writes locked. */
	public class_2791 method_38332(class_2791 chunk, int minimumCellY, class_5309 shape, int cellHeight, class_6748 blender, class_5138 structures, class_7138 noiseConfig, int bottomY) {
		class_6568 sampler = chunk.method_38255(c -> method_41537(c, structures, blender, noiseConfig));
		class_2826[] sections = chunk.method_12006();
		int vertical = sampler.method_42362();
		int horizontal = sampler.method_42361();
		Set<class_2826> locked = new HashSet<>();
		for (int i = (minimumCellY * vertical - bottomY) >> 4; i <= ((minimumCellY + cellHeight) * vertical - 1 - bottomY) >> 4; i++) {
			sections[i].method_16676();
			locked.add(sections[i]);
		}
		try {
			class_2680 defaultBlock = field_24774.comp_349().comp_475();
			class_6350 aquifer = sampler.method_38354();
			class_2338.class_2339 pos = new class_2338.class_2339();
			int startX = chunk.method_12004().method_8326();
			int startZ = chunk.method_12004().method_8328();
			sampler.method_38336();
			for (int cellX = 0; cellX < 16 / horizontal; cellX++) {
				sampler.method_38339(cellX);
				for (int cellZ = 0; cellZ < 16 / horizontal; cellZ++) {
					for (int cellY = cellHeight - 1; cellY >= 0; cellY--) {
						sampler.method_38362(cellY, cellZ);
						for (int dy = vertical - 1; dy >= 0; dy--) {
							int y = (minimumCellY + cellY) * vertical + dy;
							sampler.method_38337(y, (double) dy / vertical);
							for (int dx = 0; dx < horizontal; dx++) {
								int x = startX + cellX * horizontal + dx;
								sampler.method_38349(x, (double) dx / horizontal);
								for (int dz = 0; dz < horizontal; dz++) {
									int z = startZ + cellZ * horizontal + dz;
									sampler.method_38355(z, (double) dz / horizontal);
									class_2680 state = sampler.method_40536();
									if (state == null) {
										state = defaultBlock;
									}
									if (state.method_26215()) {
										continue;
									}
									sections[(y - bottomY) >> 4].method_12256(x & 15, y & 15, z & 15, state);
									if (aquifer.method_33742() && !state.method_26227().method_15769()) {
										chunk.method_12039(pos.method_10103(x, y, z));
									}
								}
							}
						}
					}
				}
				sampler.method_38348();
			}
			sampler.method_40537();
		} finally {
			for (class_2826 section : locked) {
				section.method_16677();
			}
		}
		class_2902.method_16684(chunk, EnumSet.of(class_2902.class_2903.field_13194, class_2902.class_2903.field_13195));
		return chunk;
	}

	/** getSettings */
	public class_6880<class_5284> method_41541() {
		return field_24774;
	}

	/** getHeight: the y above the column's highest block the heightmap type sees, once the noise fills it */
	public int method_16397(int x, int z, class_2902.class_2903 heightmap, class_5539 world, class_7138 noiseConfig) {
		// Fills a whole new chunk to read one column, unlike Minecraft, which samples only that
		// column's noise.
		class_2791 chunk = new class_2791(new class_1923(x >> 4, z >> 4), world, null);
		class_5309 shape = field_24774.comp_349().shape;
		int cellBlocks = shape.verticalCellBlockCount();
		int minimumCellY = Math.floorDiv(Math.max(shape.minimumY(), world.method_31607()), cellBlocks);
		int maxY = Math.min(shape.minimumY() + shape.height(), world.method_31607() + world.method_31605());
		method_33754(new class_6748(), new class_5138(), noiseConfig, chunk, minimumCellY, Math.floorDiv(maxY, cellBlocks) - minimumCellY);
		class_2902.method_16684(chunk, EnumSet.of(heightmap));
		return chunk.method_12032(heightmap).method_12603(x & 15, z & 15);
	}
}
