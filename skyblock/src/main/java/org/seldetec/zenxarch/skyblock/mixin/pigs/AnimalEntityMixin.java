/*
 * Wraps the block-tag test inside the static method_20663. For entity type class_1299.field_6093,
 * in a world where REPLACE_PIGS_SPAWNABLE_BLOCKS_TAG is on, the block is checked against
 * SkyblockBlockTags.PIGS_SPAWNABLE_ON instead of the tag the original code passed. In every other
 * case the original test runs with its own tag.
 */
package org.seldetec.zenxarch.skyblock.mixin.pigs;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.llamalad7.mixinextras.sugar.Local;

import net.minecraft.class_1299;
import net.minecraft.class_1429;
import net.minecraft.class_1936;
import net.minecraft.class_2248;
import net.minecraft.class_2680;
import net.minecraft.class_5425;
import net.minecraft.class_6862;

import org.seldetec.zenxarch.skyblock.SkyblockBlockTags;
import org.seldetec.zenxarch.skyblock.SkyblockGamerules;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

@Mixin(class_1429.class)
public abstract class AnimalEntityMixin {

    @WrapOperation(
        method = "method_20663",
        at = @At(
            value = "INVOKE",
            target = "Lnet/minecraft/class_2680;method_26164(Lnet/minecraft/class_6862;)Z"
        )
    )
    private static boolean zenxarch$extend_pig_spawnable_blocks(
        class_2680 state,
        class_6862<class_2248> tagKey,
        Operation<Boolean> op,
        @Local class_1299<? extends class_1429> type,
        @Local class_1936 world
    ) {
        // All three conditions must hold. The instanceof pattern also binds serverWorldAccess,
        // whose method_8410 supplies the world that holds the gamerule. A world that is not a
        // class_5425 never gets the replacement tag.
        boolean shouldReplaceTag = type == class_1299.field_6093
            && world instanceof class_5425 serverWorldAccess
            && serverWorldAccess.method_8410().method_64395().method_76185(SkyblockGamerules.REPLACE_PIGS_SPAWNABLE_BLOCKS_TAG);
        return op.call(
            state,
            shouldReplaceTag
                ? SkyblockBlockTags.PIGS_SPAWNABLE_ON
                : tagKey
        );
    }
}
