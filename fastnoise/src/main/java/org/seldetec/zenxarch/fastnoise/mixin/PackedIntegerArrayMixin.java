/*
 * Gives class_3508 direct bit-level access to its long array for FastPackedIntegerArray. Both
 * methods find the word through method_27284, compute a bit offset inside it, and use field_15634
 * as the mask.
 */
package org.seldetec.zenxarch.fastnoise.mixin;

import net.minecraft.class_3508;

import org.seldetec.zenxarch.fastnoise.noise.FastPackedIntegerArray;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;

@Mixin(class_3508.class)
public abstract class PackedIntegerArrayMixin implements FastPackedIntegerArray {

    @Shadow
    @Final
    private long[] field_15631;
    @Shadow
    @Final
    private int field_15633;
    @Shadow
    @Final
    private long field_15634;
    @Shadow
    @Final
    private int field_24079;

    @Shadow
    abstract int method_27284(int index);

    @Override
    public void zenxarch$unsafeSet(int index, int value) {
        final int i = method_27284(index);
        // The offset is the value's position within word i times field_15633. For example, if
        // method_27284(6) is 1, field_24079 is 4 and field_15633 is 16, then j = (6-4)*16 = 32.
        final int j = (index - i * field_24079) * field_15633;
        // Clears only the masked bits at j, then ORs in the masked value. Value bits wider than
        // the mask are dropped and neighbouring entries stay unchanged.
        this.field_15631[i] = this.field_15631[i] & ~(field_15634 << j) | ((long) value & field_15634) << j;
    }

    @Override
    public int zenxarch$unsafeGet(int index) {
        int i = method_27284(index);
        int j = (index - i * field_24079) * field_15633;
        return (int) (this.field_15631[i] >> j & field_15634);
    }
}
