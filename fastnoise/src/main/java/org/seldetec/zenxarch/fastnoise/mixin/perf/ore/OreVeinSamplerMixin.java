/*
 * Wraps the static method_40548 of class_6955. When the class_155.field_33554 check passes, or the
 * random deriver factory is not a class_6677.class_6678, the wrapped original runs with the same
 * arguments. Otherwise an OreVeinSamplerImpl is built from the same three density functions and
 * the factory's two seed longs.
 */
package org.seldetec.zenxarch.fastnoise.mixin.perf.ore;

import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;

import net.minecraft.class_155;
import net.minecraft.class_6568;
import net.minecraft.class_6574;
import net.minecraft.class_6677;
import net.minecraft.class_6910;
import net.minecraft.class_6955;

import org.seldetec.zenxarch.fastnoise.noise.OreVeinSamplerImpl;
import org.seldetec.zenxarch.fastnoise.util.AllocFreeRandom;
import org.spongepowered.asm.mixin.Mixin;

@Mixin(class_6955.class)
public abstract class OreVeinSamplerMixin {
	
	@WrapMethod(method = "method_40548")
	private static class_6568.class_6569 zenxarch$create(class_6910 veinToggle, class_6910 veinRidged, class_6910 veinGap, class_6574 randomDeriverFactory, Operation<class_6568.class_6569> op) {
		if(class_155.field_33554) {
			// fall back to the vanilla sampler when the debug flag is set
			return op.call(veinToggle, veinRidged, veinGap, randomDeriverFactory);
		}
		
		if(randomDeriverFactory instanceof class_6677.class_6678) {
			var xoroshiro = (class_6677.class_6678) randomDeriverFactory;
			// Each sampler gets its own XoroshiroSeed because calculate overwrites that object on
			// every call.
			return new OreVeinSamplerImpl(veinToggle, veinRidged, veinGap, xoroshiro.field_35153, xoroshiro.field_35154, new AllocFreeRandom.XoroshiroSeed());
		}
		
		return op.call(veinToggle, veinRidged, veinGap, randomDeriverFactory);
	}
}
