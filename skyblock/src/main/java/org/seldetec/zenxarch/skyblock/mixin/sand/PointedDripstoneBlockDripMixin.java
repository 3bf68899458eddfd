/*
 * Mixes into the dripstone block in two places. One rewrites the optional drip-fluid result of
 * method_33272; the other wraps the cauldron lookup inside method_33279. Both pass their data to
 * DripstoneUtils, which decides what changes, so the fluid and the cauldron position it sees
 * during one drip tick come from the same method run.
 */
package org.seldetec.zenxarch.skyblock.mixin.sand;

import com.llamalad7.mixinextras.injector.ModifyReturnValue;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.llamalad7.mixinextras.sugar.Local;

import java.util.Optional;

import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_3611;
import net.minecraft.class_5689;

import org.seldetec.zenxarch.skyblock.DripstoneUtils;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

/**
 * Hands DripstoneUtils the fluid a dripstone drips and the cauldron its drip tick found.
 */
@Mixin(class_5689.class)
public abstract class PointedDripstoneBlockDripMixin {
    /**
     * Runs at every return of method_33272, so all exit paths of the fluid lookup pass through it.
     * The world comes from the method's own arguments.
     */
    @ModifyReturnValue(method = "method_33272", at = @At("RETURN"))
    private static Optional<class_5689.class_7381> zenxarch$remapFluid(
        Optional<class_5689.class_7381> fluid, @Local(argsOnly = true) class_1937 world
    ) {
        // When DripstoneUtils says not to remap in this world, the original Optional is returned
        // as is. An empty Optional stays empty either way, because map skips it.
        return DripstoneUtils.shouldRemapFluid(world) ? fluid.map(DripstoneUtils::remapFluid) : fluid;
    }

    /**
     * Wraps only the call to method_33274 inside method_33279, keeping its world, position and
     * fluid arguments.
     */
    @WrapOperation(
        method = "method_33279",
        at = @At(
            value = "INVOKE",
            target = "Lnet/minecraft/class_5689;method_33274(Lnet/minecraft/class_1937;Lnet/minecraft/class_2338;Lnet/minecraft/class_3611;)Lnet/minecraft/class_2338;"
        )
    )
    private static class_2338 zenxarch$remapCauldronPos(
        class_1937 world, class_2338 pos, class_3611 fluid, Operation<class_2338> op,
        @Local Optional<class_5689.class_7381> dripFluid
    ) {
        // The original lookup is always called first, and DripstoneUtils receives its result along
        // with the drip-fluid local captured from method_33279 by type.
        return DripstoneUtils.dripTickRemapCauldronPos(world, op.call(world, pos, fluid), dripFluid);
    }
}
