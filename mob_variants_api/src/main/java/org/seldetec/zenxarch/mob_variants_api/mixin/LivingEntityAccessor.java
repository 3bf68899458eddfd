package org.seldetec.zenxarch.mob_variants_api.mixin;

import net.minecraft.class_1309;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Exposes the last damage taken by a living entity.
 */
@Mixin(class_1309.class)
public interface LivingEntityAccessor {

    /**
     * Must match the target field name, or applying the mixin fails.
     */
    @Accessor("lastDamageTaken")
    float getLastDamageTaken();
}
