/*
 * Fills a chunk with blocks sampled from a noise sampler, and separately fills its sections with
 * biomes. populateNoise walks the chunk cell by cell, telling the sampler its cell and block
 * positions in a fixed nested order before each sample. It writes through FastChunkSection
 * wrappers that it creates only for sections that receive a non-air sample. Block counts are
 * rebuilt once all writes are done, and then the chunk is handed to class_2902.method_16684.
 * populateBiomes gives each section to FastBiomeGen with coordinates in steps of four and reuses
 * the same scratch buffers.
 */
package org.seldetec.zenxarch.fastnoise.noise;

import it.unimi.dsi.fastutil.objects.ObjectArraySet;

import net.minecraft.class_1923;
import net.minecraft.class_1959;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_2791;
import net.minecraft.class_2826;
import net.minecraft.class_2902;
import net.minecraft.class_5539;
import net.minecraft.class_6350;
import net.minecraft.class_6544;
import net.minecraft.class_6564;
import net.minecraft.class_6568;
import net.minecraft.class_6780;
import net.minecraft.class_6880;

public class FastWorldgen {
    public static final class_2680 AIR = class_2246.field_10124.method_9564();

    /**
     * Stops with false at the first section that fails the check; a chunk with no sections yields
     * true.
     */
    public static boolean isEmpty(class_2791 chunk) {
        class_2826[] sections = chunk.method_12006();
        for (int i = 0; i < sections.length; i++) {
            // A section is empty only while its palette holds a single value
            if (!(sections[i].field_12878.field_34560.comp_119() instanceof class_6564)) return false;
        }
        return true;
    }

    /**
     * fastSections is indexed by (blockY - minimumY) >> 4, so it needs one slot per section; null
     * slots are filled on first write, and entries already present are reused.
     */
    public static void populateNoise(class_6568 chunkNoiseSampler, class_2680 defaultBlockState, class_2791 chunk, int minimumCellY, int cellHeight, FastChunkSection[] fastSections, int minimumY) {
        class_1923 chunkPos = chunk.method_12004();
        int chunkStartX = chunkPos.method_8326();
        int chunkStartZ = chunkPos.method_8328();
        class_6350 aquiferSampler = chunkNoiseSampler.method_38354();
        chunkNoiseSampler.method_38336();
        class_2338.class_2339 mutable = new class_2338.class_2339();
        int horizontalCellBlockCount = chunkNoiseSampler.method_42361();
        int verticalCellBlockCount = chunkNoiseSampler.method_42362();
        // With four blocks per horizontal cell this gives four cells per axis across the 16-block
        // chunk.
        int cellWidth = 16 / horizontalCellBlockCount;
        class_2826[] sections = chunk.method_12006();
        for(int cellX = 0; cellX < cellWidth; ++cellX) {
            chunkNoiseSampler.method_38339(cellX);
            for(int cellZ = 0; cellZ < cellWidth; ++cellZ) {
                // Both cellY and verticalCellBlock count down, so each column is visited from top
                // to bottom.
                for(int cellY = cellHeight - 1; cellY >= 0; --cellY) {
                    chunkNoiseSampler.method_38362(cellY, cellZ);
                    for(int verticalCellBlock = verticalCellBlockCount - 1; verticalCellBlock >= 0; --verticalCellBlock) {
                        // For example, minimumCellY -8, verticalCellBlockCount 8, cellY 0 and
                        // verticalCellBlock 7 give blockY -57; the mask turns that into 7 because
                        // negative values wrap in two's complement.
                        int blockY = (minimumCellY + cellY) * verticalCellBlockCount + verticalCellBlock;
                        int blockYInSection = blockY & 15;
                        // Always in [0, 1) because the index stays below the count.
                        double verticalCellProgress = (double)verticalCellBlock / verticalCellBlockCount;
                        chunkNoiseSampler.method_38337(blockY, verticalCellProgress);
                        // With minimumY -64, blockY -57 maps to section 0 and blockY 0 maps to
                        // section 4.
                        int sectionIdx = (blockY - minimumY) >> 4;
                        for(int cellBlockX = 0; cellBlockX < horizontalCellBlockCount; ++cellBlockX) {
                            int blockX = chunkStartX + cellX * horizontalCellBlockCount + cellBlockX;
                            int blockXInSection = blockX & 15;
                            double cellXProgress = (double)cellBlockX / horizontalCellBlockCount;
                            chunkNoiseSampler.method_38349(blockX, cellXProgress);
                            for(int cellBlockZ = 0; cellBlockZ < horizontalCellBlockCount; ++cellBlockZ) {
                                int blockZ = chunkStartZ + cellZ * horizontalCellBlockCount + cellBlockZ;
                                int blockZInSection = blockZ & 15;
                                double cellZProgress = (double)cellBlockZ / horizontalCellBlockCount;
                                chunkNoiseSampler.method_38355(blockZ, cellZProgress);
                                class_2680 state = chunkNoiseSampler.method_40536();

                                // Identity comparison with the cached state; air samples never
                                // create a section wrapper, so sections that get only air stay
                                // untouched.
                                if (state == AIR) continue;
                                FastChunkSection fastSection;
                                if (fastSections[sectionIdx] != null) {
                                    fastSection = fastSections[sectionIdx];
                                } else {
                                    fastSections[sectionIdx] = fastSection = new FastChunkSection(sections[sectionIdx]);
                                }
                                // A null sample stands for the caller's defaultBlockState.
                                if (state == null) {
                                    fastSection.setDefaultBlockState(blockXInSection, blockYInSection, blockZInSection, defaultBlockState);
                                } else {
                                    fastSection.setBlockState(blockXInSection, blockYInSection, blockZInSection, state);
                                    if (aquiferSampler.method_33742() && !state.method_26227().method_15769()) {
                                        // The single mutable position is reused for each
                                        // qualifying block instead of allocating a new one.
                                        mutable.method_10103(blockX, blockY, blockZ);
                                        chunk.method_12039(mutable);
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // Pairs with method_38339 at the top of this cellX iteration and runs after all of its
            // Z and Y cells.
            chunkNoiseSampler.method_38348();

        }
        // Runs once, after every cell has been sampled.
        chunkNoiseSampler.method_40537();

        for (int i = 0; i < fastSections.length; i++) {
            // Only sections that received a write have their counts rebuilt, once, rather than
            // after each write.
            if (fastSections[i] != null) fastSections[i].recalculateCounts();
        }

        // Runs only after all sections have been filled.
        class_2902.method_16684(chunk, ObjectArraySet.of(class_2902.class_2903.field_13195, class_2902.class_2903.field_13194));
    }

    public static void populateBiomes(class_2791 chunk, class_6780 supplier, class_6544.class_6552 sampler) {
        class_1923 chunkPos = chunk.method_12004();
        class_5539 world = chunk.method_39460();

        // Chunk coordinates times four give the chunk's starting coordinate in units of four
        // blocks, which matches the step of four used for y.
        int x = chunkPos.field_9181 * 4;
        int y = world.method_31607() >> 2;
        int z = chunkPos.field_9180 * 4;

        // For example, a bottom of -64 and a height of 384 give a starting y of -16 and 24
        // sections, with y rising by 4 per section.
        int maxIdx = world.method_31605() >> 4;

        class_2826[] sections = chunk.method_12006();
        // The 64 slots hold a 4×4×4 grid for one section; both buffers are reused for every
        // section.
        class_6880<class_1959>[] biomeBuf = new class_6880[64];
        byte[] storage = new byte[64];
        for (int i = 0; i < maxIdx; i++) {
            class_2826 section = sections[i];
            FastBiomeGen.populateBiomes(section, supplier, sampler, x, y, z, biomeBuf, storage);
            y+=4;
        }
    }
}
