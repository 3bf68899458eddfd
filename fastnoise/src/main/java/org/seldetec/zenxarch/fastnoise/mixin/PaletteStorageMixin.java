/*
 * Adds default FastPackedIntegerArray methods to every implementer of class_6490. They forward to
 * its own method_15210 and method_15211. Java lets class methods beat interface defaults, so the
 * class_3508 and class_6502 overrides replace these.
 */
package org.seldetec.zenxarch.fastnoise.mixin;

import net.minecraft.class_6490;

import org.seldetec.zenxarch.fastnoise.noise.FastPackedIntegerArray;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;

@Mixin(class_6490.class)
public interface PaletteStorageMixin extends FastPackedIntegerArray {

    @Shadow
    void method_15210(int index, int value);

    @Shadow
    int method_15211(int index);

    @Override
    default void zenxarch$unsafeSet(int index, int value){
        this.method_15210(index, value);
    }

    @Override
    default int zenxarch$unsafeGet(int index){
        return this.method_15211(index);
    }

}
