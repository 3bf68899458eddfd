/*
 * Intercepts the constructor of the targeted class and replaces the world-preset key it reads from
 * one static field with SkyblockWorldPresets.SKYBLOCK, so whatever that constructor builds from
 * the key gets the skyblock preset.
 */
package org.seldetec.zenxarch.skyblock.mixin;

import com.llamalad7.mixinextras.injector.ModifyExpressionValue;

import net.minecraft.class_3806;
import net.minecraft.class_5321;
import net.minecraft.class_7145;

import org.seldetec.zenxarch.skyblock.SkyblockWorldPresets;
import org.objectweb.asm.Opcodes;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

@Mixin(class_3806.class)
public abstract class ServerPropertiesHandlerMixin {

    @ModifyExpressionValue(
        method = "<init>",
        at = @At(
            value = "FIELD",
            opcode = Opcodes.GETSTATIC,
            target = "Lnet/minecraft/class_5317;field_25050:Lnet/minecraft/class_5321;"
        )
    )
    private class_5321<class_7145> zenxarch$modifyDefaultPreset(class_5321<class_7145> og) {
        // The original key og is ignored, and no gamerule is checked, so the replacement always
        // applies.
        return SkyblockWorldPresets.SKYBLOCK;
    }
}
