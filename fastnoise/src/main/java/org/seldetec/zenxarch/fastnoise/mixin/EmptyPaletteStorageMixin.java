/*
 * Gives class_6502 the FastPackedIntegerArray methods with nothing behind them: writes are
 * dropped, and every read returns 0 whatever the index.
 */
package org.seldetec.zenxarch.fastnoise.mixin;

import net.minecraft.class_6502;

import org.seldetec.zenxarch.fastnoise.noise.FastPackedIntegerArray;
import org.spongepowered.asm.mixin.Mixin;

@Mixin(class_6502.class)
public abstract class EmptyPaletteStorageMixin implements FastPackedIntegerArray {

    @Override
    public void zenxarch$unsafeSet(int index, int value) {
    }

    @Override
    public int zenxarch$unsafeGet(int index) {
        return 0;
    }
}
