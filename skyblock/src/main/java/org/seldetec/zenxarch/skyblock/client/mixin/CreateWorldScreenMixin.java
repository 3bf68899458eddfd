/*
 * Changes which world preset key the create-world screen uses at one read: in method_64368, the
 * value fetched from the static field class_5317.field_25050 is replaced by
 * SkyblockWorldPresets.SKYBLOCK.
 */
package org.seldetec.zenxarch.skyblock.client.mixin;

import com.llamalad7.mixinextras.injector.ModifyExpressionValue;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_525;
import net.minecraft.class_5321;
import net.minecraft.class_7145;

import org.seldetec.zenxarch.skyblock.SkyblockWorldPresets;
import org.objectweb.asm.Opcodes;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

@Environment(EnvType.CLIENT)
@Mixin(class_525.class)
public abstract class CreateWorldScreenMixin {

	@ModifyExpressionValue(
			method = "method_64368", at = @At(
			value = "FIELD",
			opcode = Opcodes.GETSTATIC,
			target = "Lnet/minecraft/class_5317;field_25050:Lnet/minecraft/class_5321;"
	))
	private static class_5321<class_7145> zenxarch$modifyDefaultPreset(class_5321<class_7145> og) {
		return SkyblockWorldPresets.SKYBLOCK;
	}
}
