/*
 * Checks whether the context's chunk generator is a SkyblockChunkGenerator. If it is, the height
 * query method_30460 is cancelled at HEAD and answered by getBaseHeightInEquivalentNoiseWorld,
 * which receives the x and z coordinates, the heightmap type and the stored class_5281 world. With
 * any other generator, the original method runs unchanged.
 */
package org.seldetec.zenxarch.skyblock.mixin.gen;

import net.minecraft.class_2794;
import net.minecraft.class_2902;
import net.minecraft.class_5281;
import net.minecraft.class_5444;

import org.seldetec.zenxarch.skyblock.gen.SkyblockChunkGenerator;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Make features and structures use the heights of an equivalent noise world
 */
@Mixin(class_5444.class)
public abstract class FeaturePlacementContextMixin {
    @Shadow @Final private class_2794 field_35734;

    @Shadow @Final private class_5281 field_25857;

    @Inject(
        method = "method_30460",
        cancellable = true,
        at = @At("HEAD")
    )
    private void zenxarch$useGenerationHeightmap(class_2902.class_2903 heightmap, int x, int z, CallbackInfoReturnable<Integer> cir) {
        // Setting a return value on this cancellable callback skips the original body, so the
        // original height lookup is never reached for skyblock generators.
        if (this.field_35734 instanceof SkyblockChunkGenerator chunkGenerator) {
            cir.setReturnValue(chunkGenerator.getBaseHeightInEquivalentNoiseWorld(x, z, heightmap, this.field_25857));
        }
    }

}
