/*
 * Wraps the first method_8501 call inside method_30482 on the server world. If the state being
 * placed fails method_26215 and NETHERRACK_EXTENSIONS_FOR_PORTALS is on, the block is swapped for
 * one chosen from the biome at that position. States that pass method_26215, or a disabled
 * gamerule, go through unchanged.
 */
package org.seldetec.zenxarch.skyblock.mixin.portal;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import net.minecraft.class_1946;
import net.minecraft.class_1959;
import net.minecraft.class_1972;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_6880;

import org.seldetec.zenxarch.skyblock.SkyblockGamerules;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;

@Mixin(class_1946.class)
public abstract class PortalForcerMixin {
    /**
     * Maps two specific biome keys to their own blocks and falls back to class_2246.field_10515
     * for every other biome.
     */
    @Unique
    private class_2248 zenxarch$getBlockForBiome(class_6880<class_1959> biome) {
        if (biome.method_40225(class_1972.field_22077)) {
            return class_2246.field_22120;
        } else if (biome.method_40225(class_1972.field_22075)) {
            return class_2246.field_22113;
        }
        return class_2246.field_10515;
    }

    /**
     * Because of ordinal 0, only the first matching method_8501 call in method_30482 is wrapped.
     * Later calls place their states as given.
     */
    @WrapOperation(
        method = "method_30482",
        at =@At(
            value = "INVOKE",
            target = "Lnet/minecraft/class_3218;method_8501(Lnet/minecraft/class_2338;Lnet/minecraft/class_2680;)Z",
            ordinal = 0
        )
    )
    private boolean zenxarch$switch_to_netherrack(
        class_3218 world,
        class_2338 pos,
        class_2680 state,
        Operation<Boolean> op
    ) {
        return op.call(
            world,
            pos,
            !state.method_26215()
                && world.method_64395().method_76185(SkyblockGamerules.NETHERRACK_EXTENSIONS_FOR_PORTALS)
                ? this.zenxarch$getBlockForBiome(world.method_23753(pos)).method_9564()
                : state
        );
    }
}
