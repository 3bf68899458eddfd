/*
 * Intercepts the turn call that method_1606 makes on class_746, so that mouse deltas always feed
 * the shared RotationTracker but reach the player only while free look is off. The tracker is
 * started from the player's current angles on the first turn during free look. It is ended on the
 * first turn after free look is released.
 */
package com.gallaro.mixin;

import com.gallaro.KeyBinds;
import com.gallaro.RotationTracker;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import net.minecraft.class_312;
import net.minecraft.class_746;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

@Mixin(class_312.class)
abstract class MouseHandlerMixin {
    @WrapOperation(
            method = "method_1606",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/class_746;method_5872(DD)V"
            )
    )
    private void bypassTurnIfAlt(class_746 instance, double yawDelta, double pitchDelta, Operation<Void> original) {
        var tracker = RotationTracker.INSTANCE;
        if (!KeyBinds.isFreeLookActive()) {
            // The tracker is ended here, on the first mouse turn after free look is released, not
            // at the moment the key changes.
            if (tracker.isActive()) {
                tracker.onFreeLookEnd();
            }
            tracker.updateRotation(yawDelta, pitchDelta);
            original.call(instance, yawDelta, pitchDelta);
            return;
        }

        // In free look the mouse only moves the tracked rotation, the player itself does not turn
        if (!tracker.isActive()) {
            // The tracker is seeded from the player's current angles before the first delta is
            // added.
            tracker.onFreeLookStart(instance.method_36454(), instance.method_36455());
        }

        tracker.updateRotation(yawDelta, pitchDelta);
    }

}
