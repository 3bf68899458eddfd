/*
 * Lets callers cast a class_2841 instance to this interface to call its method_38297, which Mixin
 * otherwise keeps inaccessible.
 */
package org.seldetec.zenxarch.fastnoise.mixin;

import net.minecraft.class_2841;

import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(class_2841.class)
public interface PalettedContainerAccessor<T> {

    /**
     * The data argument may be null.
     */
    @Invoker("method_38297")
    class_2841.class_6561<T> zenxarch$getCompatibleData(@Nullable class_2841.class_6561<T> data, int bits);

}
