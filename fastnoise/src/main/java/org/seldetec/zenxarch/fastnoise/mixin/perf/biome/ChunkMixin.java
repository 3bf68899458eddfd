/*
 * Biome population for a chunk is redirected to FastWorldgen, which receives the chunk, biome
 * supplier and sampler unchanged.
 */
package org.seldetec.zenxarch.fastnoise.mixin.perf.biome;

import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;

import net.minecraft.class_2791;
import net.minecraft.class_6544;
import net.minecraft.class_6780;

import org.seldetec.zenxarch.fastnoise.noise.FastWorldgen;
import org.spongepowered.asm.mixin.Mixin;

@Mixin(class_2791.class)
public abstract class ChunkMixin {
	/**
	 * Casting this through Object lets it compile as class_2791, since at runtime the mixin's code
	 * runs inside that target class.
	 */
	@WrapMethod(method="method_38257")
	private void zenxarch$populateBiomes(class_6780 biomeSupplier, class_6544.class_6552 sampler, Operation<Void> op) {
		// The original operation is never called, so FastWorldgen's population fully replaces this
		// method's body.
		FastWorldgen.populateBiomes((class_2791)(Object)this,biomeSupplier,sampler);
	}
}
