/*
 * Mixin invoker that exposes class_10181's setUpNewEntity, letting other code call it with the old
 * entity, the new entity and a class_10179 conversion.
 */
package org.seldetec.zenxarch.mob_variants_api.mixin;

import net.minecraft.class_10179;
import net.minecraft.class_10181;
import net.minecraft.class_1308;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(class_10181.class)
public interface EntityConversionTypeInvoker {

    @Invoker("setUpNewEntity")
    void zenxarch$setUpNewEntity(class_1308 oldEntity, class_1308 newEntity, class_10179 conversion);
}
