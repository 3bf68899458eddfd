/*
 * Wraps method_22976 of class_759 so its original body runs only while KeyBinds reports free look
 * as inactive; during free look the call returns without doing anything.
 */
package com.gallaro.mixin;

import com.gallaro.KeyBinds;
import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;

import net.minecraft.class_11659;
import net.minecraft.class_4587;
import net.minecraft.class_746;
import net.minecraft.class_759;

import org.spongepowered.asm.mixin.Mixin;

@Mixin(class_759.class)
abstract class HandMixin {
    @WrapMethod(method = "method_22976")
    private void noHandsInFreeLook(float partialTick, class_4587 poseStack, class_11659 submitNodeCollector, class_746 localPlayer, int light, Operation<Void> original) {
        // With no else branch, skipping original.call means none of the wrapped method's work
        // happens for that call.
        if (!KeyBinds.isFreeLookActive()) {
            original.call(partialTick, poseStack, submitNodeCollector, localPlayer, light);
        }
    }
}
