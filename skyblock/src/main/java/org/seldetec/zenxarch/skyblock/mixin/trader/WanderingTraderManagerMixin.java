/*
 * Replaces values inside the injected class: two 24000 constants become the
 * WANDERING_TRADER_SPAWN_DELAY gamerule times 1200, a 10 becomes the WANDERING_TRADER_SPAWN_CHANCE
 * gamerule, and a heightmap field read in method_18017 depends on the snow fix gamerule.
 */
package org.seldetec.zenxarch.skyblock.mixin.trader;

import com.llamalad7.mixinextras.injector.ModifyExpressionValue;
import com.llamalad7.mixinextras.sugar.Local;

import net.minecraft.class_2902;
import net.minecraft.class_3218;
import net.minecraft.class_3990;
import net.minecraft.class_4538;
import net.minecraft.class_5268;

import org.seldetec.zenxarch.skyblock.SkyblockGamerules;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

@Mixin(class_3990.class)
public class WanderingTraderManagerMixin {

    @Shadow
    private int field_17728;

    @Shadow
    private int field_17729;

    @Shadow
    private int field_17730;


    // The gamerule value is scaled by 1200 ticks (one minute)
    @ModifyConstant(method = "<init>", constant = @Constant(intValue = 24000))
    private int zenxarch$changeSpawnDelayInit(int value, @Local class_5268 properties) {
        // With the gamerule at 20 this gives 20 * 1200 = 24000, the same as the replaced constant.
        return properties.method_146().method_76185(SkyblockGamerules.WANDERING_TRADER_SPAWN_DELAY) * 1200;
    }

    @ModifyConstant(method = "method_6445", constant = @Constant(intValue = 24000))
    private int zenxarch$changeSpawnDelaySpawn(int value, @Local class_3218 world) {
        // The gamerule is read from the method's class_3218 local on each call, so a changed
        // gamerule applies the next time this runs.
        return world.method_64395().method_76185(SkyblockGamerules.WANDERING_TRADER_SPAWN_DELAY) * 1200;
    }

    @ModifyConstant(method = "method_18018", constant = @Constant(intValue = 10))
    private int zenxarch$changeSpawnChance(int value, @Local class_3218 world) {
        // Returned unscaled, unlike the delay: the gamerule value replaces 10 directly.
        return world.method_64395().method_76185(SkyblockGamerules.WANDERING_TRADER_SPAWN_CHANCE);
    }

    // Uses a different heightmap type when the snow spawning fix gamerule is enabled
    @ModifyExpressionValue(method = "method_18017", at = @At(value = "FIELD", target = "Lnet/minecraft/class_2902$class_2903;field_13202:Lnet/minecraft/class_2902$class_2903;"))
    private class_2902.class_2903 zenxarch$fix_snow_biome_spawn(class_2902.class_2903 original, @Local class_4538 world) {
        // Only a class_3218 world with the fix off keeps field_13202; any other class_4538, or a
        // server world with the fix on, gets field_13203, so original is never returned.
        if (world instanceof class_3218 serverWorld && !serverWorld.method_64395().method_76185(SkyblockGamerules.FIX_WANDERING_TRADER_SPAWNING_IN_SNOW)) {
            return class_2902.class_2903.field_13202;
        }
        return class_2902.class_2903.field_13203;
    }

}
