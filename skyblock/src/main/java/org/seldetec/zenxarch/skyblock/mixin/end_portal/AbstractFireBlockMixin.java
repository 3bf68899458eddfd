/*
 * Connects two fire-block code paths to the custom End portal logic in EndPortal. Both paths are
 * gated by the CUSTOM_END_PORTAL gamerule when the world is a class_3218. When a fire block is
 * added, zenxarch$spawnEndPortal tries to spawn a portal at its position. In method_30033, the
 * result of the shadowed world check is wrapped, so a successful edge spawn makes that method see
 * false. Worlds that are not class_3218 skip the gamerule test and go straight on to the portal
 * attempt.
 */
package org.seldetec.zenxarch.skyblock.mixin.end_portal;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.llamalad7.mixinextras.sugar.Local;

import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_4770;

import org.seldetec.zenxarch.skyblock.SkyblockGamerules;
import org.seldetec.zenxarch.skyblock.portal.EndPortal;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_4770.class)
public abstract class AbstractFireBlockMixin {
    @Shadow private static boolean method_30366(class_1937 world) {throw new IllegalStateException("Mixin method called");}

    @Inject(method = "method_9615", at = @At("HEAD"))
    private void zenxarch$spawnEndPortal(
        class_2680 state, class_1937 world, class_2338 pos, class_2680 oldState, boolean notify, CallbackInfo ci
    ) {
        // Returns early when the old state already matches the new state's block, so putting the
        // same block back does not trigger another spawn attempt.
        if (oldState.method_27852(state.method_26204())) return;
        if (!method_30366(world)) return;
        if (world instanceof class_3218 serverWorld && !serverWorld.method_64395().method_76185(SkyblockGamerules.CUSTOM_END_PORTAL)) return;
        EndPortal.trySpawnEndPortal(world, pos);
    }

    @WrapOperation(
        method = "method_30033",
        at = @At(
            value = "INVOKE",
            target = "Lnet/minecraft/class_4770;method_30366(Lnet/minecraft/class_1937;)Z"
        )
    )
    private static boolean zenxarch$endPortalMechanics(
        class_1937 world, Operation<Boolean> op, @Local(argsOnly = true) class_2338 pos
    ) {
        boolean result = op.call(world);
        if (!result) return false;

        // With the gamerule off, the wrapped call's true result is returned unchanged and
        // EndPortal is never consulted.
        if (world instanceof class_3218 serverWorld && !serverWorld.method_64395().method_76185(SkyblockGamerules.CUSTOM_END_PORTAL)) return result;

        // Inverts the spawn outcome. If EndPortal placed a portal at the edge, the caller sees
        // false. Otherwise it sees the original true.
        return !EndPortal.trySpawnEndPortalAtEdge(world, pos);
    }
}
