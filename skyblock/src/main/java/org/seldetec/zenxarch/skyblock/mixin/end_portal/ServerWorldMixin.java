/*
 * Runs SkyblockAttachments.tickShower at the start of two server-world methods. It is called with
 * the world alone on each call of method_39501, and with the chunk on each call of method_18203.
 * Both hooks inject at HEAD, so the shower logic runs before the original body every time.
 */
package org.seldetec.zenxarch.skyblock.mixin.end_portal;

import net.minecraft.class_2818;
import net.minecraft.class_3218;

import org.seldetec.zenxarch.skyblock.SkyblockAttachments;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_3218.class)
public abstract class ServerWorldMixin {

    @Inject(method = "method_39501", at = @At("HEAD"))
    private void zenxarch$tickShower(CallbackInfo ci) {
        // The cast goes through Object because, at compile time, the mixin class is not declared
        // as a class_3218.
        class_3218 world = (class_3218) (Object) this;
        SkyblockAttachments.tickShower(world);
    }

    @Inject(method = "method_18203", at = @At("HEAD"))
    private void zenxarch$tickShower(class_2818 chunk, int randomTickSpeed, CallbackInfo ci) {
        class_3218 world = (class_3218) (Object) this;
        SkyblockAttachments.tickShower(world, chunk);
    }

}
