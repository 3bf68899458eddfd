package org.seldetec.zenxarch.fastnoise.noise;

import it.unimi.dsi.fastutil.shorts.ShortList;

import net.minecraft.class_1923;
import net.minecraft.class_2246;
import net.minecraft.class_2680;
import net.minecraft.class_2791;
import net.minecraft.class_2826;
import net.minecraft.class_2902;
import net.minecraft.class_6350;
import net.minecraft.class_6564;
import net.minecraft.class_6568;

import org.seldetec.zenxarch.fastnoise.heightmap.HeightmapUtil;

/**
 * Helpers that write noise results straight into wrapped chunk sections and then rebuild block
 * counts and heightmaps.
 */
public class FastNoiseGen {
	public static final class_2680 AIR = class_2246.field_10124.method_9564();

	/**
	 * Checks whether every section of a chunk uses a single-value palette.
	 * @param chunk A chunk
	 * @return A boolean indicating whether all sections of the chunk use a single-value palette.
	 */
	public static boolean isEmpty(class_2791 chunk) {
		// A chunk with no sections also counts as empty.
		class_2826[] sections = chunk.method_12006();

		for (int i = 0; i < sections.length; i++) {
			if (!(sections[i].field_12878.field_34560.comp_119() instanceof class_6564)) {
				return false;
			}
		}

		return true;
	}

	/**
	 * Fills a chunk with the block states sampled from the noise.
	 * Uses {@link FastChunkSection}s instead of normal chunk sections.
	 * Calls methods in {@link HeightmapUtil} to populate the chunk's heightmaps.
	 * @param chunkNoiseSampler The current chunk noise sampler
	 * @param chunk The chunk to populate
	 * @param defaultBlockState The default block state
	 * @param minimumCellY The bottom cell Y coordinate
	 * @param cellHeight The amount of vertical cells
	 */
	public static void populateNoise(
		class_6568 chunkNoiseSampler,
		class_2791 chunk,
		class_2680 defaultBlockState,
		int minimumCellY,
		int cellHeight
	) {
		class_2826[] sections = chunk.method_12006();
		// Filled lazily, so a section that never receives a non-air state stays null and is left
		// unwrapped.
		FastChunkSection[] fastSections = new FastChunkSection[sections.length];
		ShortList[] postProcessingLists = chunk.method_12012();
		class_6350 aquifer = chunkNoiseSampler.method_38354();

		class_1923 chunkPos = chunk.method_12004();
		int chunkStartBlockX = chunkPos.method_8326();
		int chunkStartBlockZ = chunkPos.method_8328();

		chunkNoiseSampler.method_38336();

		int horizontalCellBlockCount = chunkNoiseSampler.method_42361();
		int verticalCellBlockCount = chunkNoiseSampler.method_42362();
		// Example: with 4 blocks per horizontal cell, a 16-block chunk is 4 cells wide.
		int cellWidth = 16 / horizontalCellBlockCount;
		int minY = chunk.method_31607();

		for(int cellXIndex = 0; cellXIndex < cellWidth; cellXIndex++) {
			chunkNoiseSampler.method_38339(cellXIndex);

			for(int cellZIndex = 0; cellZIndex < cellWidth; cellZIndex++) {
				// Cells and the blocks inside them are walked from top to bottom.
				for(int cellYIndex = cellHeight - 1; cellYIndex >= 0; cellYIndex--) {
					chunkNoiseSampler.method_38362(cellYIndex, cellZIndex);

					for(int yInCell = verticalCellBlockCount - 1; yInCell >= 0; yInCell--) {
						// Example: with minimumCellY = -8 and 8 blocks per vertical cell, cell 0
						// and yInCell 3 give blockY -61.
						int blockY = (minimumCellY + cellYIndex) * verticalCellBlockCount + yInCell;
						// The mask also works for negative Y. For example, -61 & 0xF is 3.
						int blockYInSection = blockY & 0xF;
						double factorY = (double) yInCell / verticalCellBlockCount;

						chunkNoiseSampler.method_38337(blockY, factorY);
						// Example: with minY -64, blockY -61 falls in section (3 >> 4) = 0.
						int cy = blockY - minY >> 4;
						FastChunkSection fastSection = fastSections[cy];
						
						for(int xInCell = 0; xInCell < horizontalCellBlockCount; xInCell++) {
							int blockX = chunkStartBlockX + cellXIndex * horizontalCellBlockCount + xInCell;
							int blockXInSection = blockX & 0xF;
							double factorX = (double) xInCell / horizontalCellBlockCount;

							chunkNoiseSampler.method_38349(blockX, factorX);

							for(int zInCell = 0; zInCell < horizontalCellBlockCount; zInCell++) {
								int blockZ = chunkStartBlockZ + cellZIndex * horizontalCellBlockCount + zInCell;
								int blockZInSection = blockZ & 0xF;
								double factorZ = (double) zInCell / horizontalCellBlockCount;
								chunkNoiseSampler.method_38355(blockZ, factorZ);
								class_2680 state = chunkNoiseSampler.method_40536();
								// Air is never written, so air alone never creates a wrapped
								// section.
								if (state == AIR) {
									continue;
								}
								if(fastSection == null) {
									fastSection = fastSections[cy] = new FastChunkSection(sections[cy]);
								}
								// A null state means the default block state goes here.
								if(state == null) {
									fastSection.setDefaultBlockState(blockXInSection, blockYInSection, blockZInSection, defaultBlockState);
								} else {
									fastSection.setBlockState(blockXInSection, blockYInSection, blockZInSection, state);
									if (aquifer.method_33742() && !state.method_26227().method_15769()) {
										// Packs x, y and z into 4 bits each. Example: x=3, y=5,
										// z=2 gives 595.
										class_2791.method_12026(postProcessingLists, cy).add((short) (blockXInSection | blockYInSection << 4 | blockZInSection << 8));
									}
								}
							}
						}
					}
				}
			}
			chunkNoiseSampler.method_38348();
		}

		chunkNoiseSampler.method_40537();

		finalizeChunks(fastSections, chunk, defaultBlockState);
	}

	/**
	 * Recalculates the block counts of the sections and populates the heightmaps through {@link HeightmapUtil}.
	 * @param fastSections The {@link FastChunkSection}s
	 * @param chunk The target chunk
	 * @param defaultBlockState The default block state
	 */
	private static void finalizeChunks(FastChunkSection[] fastSections, class_2791 chunk, class_2680 defaultBlockState) {
		// Counts are rebuilt only for sections that were written to.
		for (int i = 0; i < fastSections.length; i++) {
			if(fastSections[i] != null) {
				fastSections[i].recalculateCounts();
			}
		}
		HeightmapUtil.populateHeightmapPostNoise(chunk, class_2902.class_2903.field_13195, defaultBlockState, AIR);
		HeightmapUtil.populateHeightmapPostNoise(chunk, class_2902.class_2903.field_13194, defaultBlockState, AIR);
	}
}
