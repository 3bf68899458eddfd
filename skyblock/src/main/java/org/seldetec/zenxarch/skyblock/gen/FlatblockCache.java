/*
 * Precomputes the chunk sections of a flat layered world once per generator, so each new chunk is
 * filled by installing ready block containers instead of setting blocks one at a time. The
 * constructor splits the generator's layers into 16-block-high sections from the bottom, fills one
 * block-state container per section and counts its non-empty, random-ticking and fluid cells.
 * fillChunk then installs each container and its counts into the chunk's sections, starting from
 * the lowest.
 */
package org.seldetec.zenxarch.skyblock.gen;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;
import it.unimi.dsi.fastutil.objects.ObjectList;
import it.unimi.dsi.fastutil.objects.ObjectLists;

import java.util.List;

import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2680;
import net.minecraft.class_2791;
import net.minecraft.class_2826;
import net.minecraft.class_2841;
import net.minecraft.class_3229;
import net.minecraft.class_6563;

public class FlatblockCache {

    /**
     * Unmodifiable after construction; index 0 is the lowest section.
     */
    ObjectList<CachedChunkSectionBlocks> sections;

    public FlatblockCache(FlatblockChunkGenerator generator) {
        ObjectArrayList<CachedChunkSectionBlocks> sections = new ObjectArrayList<>();
        final class_6563<class_2680> paletteProvider = class_6563.method_74162(class_2248.field_10651);
        for (ObjectList<class_3229> section : toSections(generator.getLayers())) {
            sections.add(this.toSection(section, paletteProvider));
        }

        this.sections = ObjectLists.unmodifiable(sections);
    }

    /**
     * A full section holds 16 * 16 * 16 = 4096 cells, so each count fits in a short.
     */
    public record CachedChunkSectionBlocks(
            short nonEmptyBlockCount,
            short randomTickableBlockCount,
            short nonEmptyFluidCount,
            class_2841<class_2680> blockStateContainer) {
    }

    public void fillChunk(class_2791 chunk) {
        class_2826[] sections = chunk.method_12006();
        // Cached sections beyond the chunk's section count are dropped, and chunk sections above
        // the cache keep whatever they held.
        int numSections = Math.min(sections.length, this.sections.size());
        for (int i = 0; i < numSections; i++) {
            sections[i].field_12878 = this.sections.get(i).blockStateContainer.method_39957();
            sections[i].field_12877 = this.sections.get(i).nonEmptyBlockCount;
            sections[i].field_12882 = this.sections.get(i).randomTickableBlockCount;
            sections[i].field_12881 = this.sections.get(i).nonEmptyFluidCount;
        }
    }

    private ObjectList<? extends ObjectList<class_3229>> toSections(List<class_3229> layers) {
        ObjectArrayList<ObjectArrayList<class_3229>> result = new ObjectArrayList<>();

        // Split the layers into 16-block-high chunk sections, bottom up
        int secFilledUpto = 16; //0 .. 16
        for (int i = 0; i < layers.size(); i++) {
            int thickness = layers.get(i).method_14289();
            while (thickness > 0) {
                if (secFilledUpto == 16) {
                    result.add(new ObjectArrayList<>());
                    secFilledUpto = 0;
                }

                int toFill = Math.min(16 - secFilledUpto, thickness);

                thickness -= toFill;
                result.getLast().add(layers.get(i).method_71778(toFill));
                secFilledUpto += toFill;
            }
        }

        return result;
    }

    private CachedChunkSectionBlocks toSection(
            ObjectList<class_3229> sectionBlocks,
            class_6563<class_2680> paletteProvider) {

        short nonEmptyBlockCount = 0;
        short randomTickableBlockCount = 0;
        short nonEmptyFluidCount = 0;

        //initial state for filling
        class_2841<class_2680> blockStateContainer = new class_2841<>(class_2246.field_10124.method_9564(), paletteProvider);

        // y counts rows from the section's bottom; rows above the last layer keep the container's
        // initial state.
        int y = 0;
        for (class_3229 layer : sectionBlocks) {

            class_2680 state = layer.method_14286();
            // The palette index is fetched once per layer, and fastBlockSet then writes that index
            // straight into every cell of each row.
            int stateIdx = blockStateContainer.field_34560.comp_119.method_12291(state, blockStateContainer);
            for (int iy = 0; iy < layer.method_14289(); iy++) {
                fastBlockSet(blockStateContainer, y, stateIdx);
                y += 1;
            }

            //Update counts for blocks, random ticks and fluids
            nonEmptyBlockCount += state.method_26215() ? 0 : 256 * layer.method_14289();
            randomTickableBlockCount += state.method_26215() || !state.method_26229() ? 0 : 256 * layer.method_14289();
            nonEmptyFluidCount += state.method_26227().method_15769() ? 0 : 256 * layer.method_14289();


        }
        return new CachedChunkSectionBlocks(nonEmptyBlockCount, randomTickableBlockCount, nonEmptyFluidCount, blockStateContainer);
    }

    private void fastBlockSet(class_2841<class_2680> container, int y, int idx) {
        // Writes a single index into all 256 cells of row y; the index must belong to this
        // container's palette.
        for (int x = 0; x < 16; x++) {
            for (int z = 0; z < 16; z++) {
                container.field_34560.comp_118.method_15210(
                        container.field_34561.method_38313(x, y, z),
                        idx);
            }
        }
    }
}
