/*
 * Client-only mixin that, after the biped model sets its angles from a render state, copies that
 * state's hide-head flag onto a field of the head part. The flag itself lives on render states
 * that implement ExtendedRenderState.
 */
package org.seldetec.zenxarch.mob_variants_api.client.mixin;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10034;
import net.minecraft.class_572;

import org.seldetec.zenxarch.mob_variants_api.client.ExtendedRenderState;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_572.class)
public abstract class BipedEntityModelMixin {

    // Hides the head part when the render state asks for it
    @Inject(method = "setAngles", at = @At("TAIL"))
    private void zenxarch$hideHead(class_10034 state, CallbackInfo ci) {
        // Other render states are skipped, so this injection leaves the head part's field as it
        // was.
        if (state instanceof ExtendedRenderState extendedState) {
            ((class_572) ((Object) this)).method_2838().field_38456 = extendedState.zenxarch$getHideHead();
        }
    }
}
