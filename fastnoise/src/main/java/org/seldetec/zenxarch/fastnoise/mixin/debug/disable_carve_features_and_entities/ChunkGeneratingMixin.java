/*
 * Debug mixin that skips the bodies of class_9310's method_57610 and method_57613 and makes each
 * return an already finished future holding null.
 */
package org.seldetec.zenxarch.fastnoise.mixin.debug.disable_carve_features_and_entities;

import java.util.concurrent.CompletableFuture;

import net.minecraft.class_2791;
import net.minecraft.class_9310;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_9310.class)
public abstract class ChunkGeneratingMixin {
	@Inject(method = {"method_57610","method_57613"},at = @At("HEAD"),cancellable = true)
	private static void noopStuff(CallbackInfoReturnable<CompletableFuture<class_2791>> cir) {
		// Cancelling at the start with a completed future lets callers chain on the result at
		// once, and they receive null instead of a chunk.
		cir.setReturnValue(CompletableFuture.completedFuture(null));
	}
}
