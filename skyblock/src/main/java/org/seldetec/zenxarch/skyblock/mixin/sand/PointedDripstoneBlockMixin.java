/*
 * Calls DripstoneUtils.onDripstoneLanded with the world, the position and the falling block entity
 * at the start of method_10129. The injection does not cancel, so the block's own handling of
 * method_10129 still runs afterwards.
 */
package org.seldetec.zenxarch.skyblock.mixin.sand;

import net.minecraft.class_1540;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_5688;
import net.minecraft.class_5689;

import org.seldetec.zenxarch.skyblock.DripstoneUtils;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_5689.class)
public abstract class PointedDripstoneBlockMixin implements class_5688 {
    @Inject(
        method = "method_10129",
        at = @At("HEAD")
    )
    private void zenxarch$summonSandOnDrop(class_1937 world, class_2338 pos, class_1540 fallingBlockEntity, CallbackInfo ci) {
        DripstoneUtils.onDripstoneLanded(world, pos, fallingBlockEntity);
    }
}
