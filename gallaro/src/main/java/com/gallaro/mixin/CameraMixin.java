package com.gallaro.mixin;

import com.gallaro.KeyBinds;
import com.gallaro.RotationTracker;
import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;

import net.minecraft.class_4184;

import org.spongepowered.asm.mixin.Mixin;

@Mixin(class_4184.class)
abstract class CameraMixin {
    @WrapMethod(method = "method_19325")
    private void modifyRotationWhenKeybindingIsPressed(float y, float x, Operation<Void> original) {
        // Both branches still call the wrapped method, so its other effects still run. Only the
        // two angles change, taken from the tracker while free look is active.
        if (!KeyBinds.isFreeLookActive()) {
            original.call(y,x);
        } else{
            // While free look is active the camera follows the tracked rotation instead of the player's
            original.call(RotationTracker.INSTANCE.getYRot(), RotationTracker.INSTANCE.getXRot());
        }
    }
}
