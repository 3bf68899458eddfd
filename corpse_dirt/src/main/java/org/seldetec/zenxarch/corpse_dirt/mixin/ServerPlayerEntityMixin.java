/*
 * Runs after a server player method that takes a damage source and passes that player and source
 * to CorpseDirt.spawnDirt.
 */
package org.seldetec.zenxarch.corpse_dirt.mixin;

import net.minecraft.class_1282;
import net.minecraft.class_3222;

import org.seldetec.zenxarch.corpse_dirt.CorpseDirt;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_3222.class)
public abstract class ServerPlayerEntityMixin {
	@Inject(method = "method_6078", at = @At("TAIL"))
	private void zenxarch$corpse_dirt$onPlayerDeath(class_1282 source, CallbackInfo ci) {
		// The cast goes through Object because this mixin class is not typed as class_3222 when
		// compiled; at runtime, this is the player.
		CorpseDirt.spawnDirt((class_3222)(Object)this, source);
	}
}
