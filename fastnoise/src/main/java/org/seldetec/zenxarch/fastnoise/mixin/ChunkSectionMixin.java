/*
 * Replaces method_38291 of class_2826 using Mixin's @Overwrite. It fills a 4x4x4 grid of cells.
 * For each cell it asks biomeSupplier for a value at the offset coordinates and turns that value
 * into an index through the container's palette. It then writes the index straight into the
 * container's storage through FastPackedIntegerArray.
 */
package org.seldetec.zenxarch.fastnoise.mixin;

import net.minecraft.class_1959;
import net.minecraft.class_2826;
import net.minecraft.class_2841;
import net.minecraft.class_6544;
import net.minecraft.class_6780;
import net.minecraft.class_6880;
import net.minecraft.class_7522;

import org.seldetec.zenxarch.fastnoise.noise.FastPackedIntegerArray;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Overwrite;
import org.spongepowered.asm.mixin.Shadow;

@SuppressWarnings("unused")
@Mixin(class_2826.class)
public abstract class ChunkSectionMixin {

    @Shadow
    private class_7522<class_6880<class_1959>> field_34556;

    /**
     * Fills the 4x4x4 biome cells, writing palette indices straight into the storage.
     */
    @Overwrite
    public void method_38291(class_6780 biomeSupplier, class_6544.class_6552 sampler, int x, int y, int z) {
        final class_2841<class_6880<class_1959>> palettedContainer = this.field_34556.method_44350();

        for (int cy = 0; cy < 4; ++cy) {
            for (int cz = 0; cz < 4; ++cz) {
                for (int cx = 0; cx < 4; ++cx) {
                    // Index = cy*16 + cz*4 + cx, covering 0..63 with cx varying fastest; cy=1, cz=2, cx=3
                    // gives 27.
                    final int packedIdx = (cy << 2 | cz) << 2 | cx;
                    // The palette lookup is given the container as well, and the index it returns
                    // is the value stored for this cell.
                    final int paletteIdx = palettedContainer.field_34560.comp_119().method_12291(biomeSupplier.method_38109(x + cx, y + cy, z + cz, sampler), palettedContainer);
                    // The storage is fetched again after each lookup, so the write lands in
                    // whatever field_34560 holds once method_12291 has returned.
                    var storage = (FastPackedIntegerArray) palettedContainer.field_34560.comp_118();
                    storage.zenxarch$unsafeSet(packedIdx, paletteIdx);
                }
            }
        }
        // Puts the container from method_44350 back into field_34556, so later reads see the
        // container filled here.
        this.field_34556 = palettedContainer;
    }
}
