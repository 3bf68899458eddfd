package org.seldetec.zenxarch.mob_variants_api.client.mixin;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10034;
import net.minecraft.class_572;

import org.seldetec.zenxarch.mob_variants_api.client.ExtendedRenderStateDataKeys;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Client-only mixin; injecting at the tail of setAngles writes this value after the method's own
 * work, and a render state without the key stores false.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_572.class)
public abstract class BipedEntityModelMixin {
	
	// Hides the head part unless the render state asks for it to be rendered (default: rendered)
	@Inject(method = "setAngles", at = @At("TAIL"))
	private void zenxarch$hideHead(class_10034 zstate, CallbackInfo ci) {
		((class_572)(Object)this).method_2838().field_38456 = !ExtendedRenderStateDataKeys.RENDER_HEAD.get(zstate).orElse(true);
	}
}
