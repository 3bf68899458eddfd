package org.seldetec.zenxarch.fastnoise.mixin.perf.noise;

import com.llamalad7.mixinextras.injector.ModifyExpressionValue;
import com.llamalad7.mixinextras.injector.v2.WrapWithCondition;

import org.objectweb.asm.Opcodes;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Coerce;
import org.spongepowered.asm.mixin.injection.Slice;

@Mixin(targets = "net/minecraft/class_2826$class_6869")
public abstract class BlockStateCounterMixin {
    // Skip the count field writes that follow the fluid empty check
    @WrapWithCondition(
            method = "method_40155",
            at = @At(value = "FIELD", opcode = Opcodes.PUTFIELD, target = "Lnet/minecraft/class_2826$class_6869;field_36408:I"),
            slice = @Slice(from = @At(value = "INVOKE:ONE", target = "Lnet/minecraft/class_3610;method_15769()Z")))
    public boolean removeDoubleCountOfSolidBlocks(@Coerce Object ignored, int placeHolder){
        // Returning false drops every write to field_36408 from the first method_15769 call to the
        // end of method_40155; writes earlier in the method still happen.
        return false;
    }

    // Remove condition to count random tickable fluids
    @ModifyExpressionValue(
            method = "method_40155",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/class_3610;method_15773()Z"))
    public boolean removeRandomTickCheck(boolean og){
        // Every method_15773 result in method_40155 becomes true, so whatever that check guards
        // always runs.
        return true;
    }
}
