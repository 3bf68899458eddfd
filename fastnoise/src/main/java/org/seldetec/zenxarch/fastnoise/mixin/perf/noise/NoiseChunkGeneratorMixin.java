/*
 * Changes noise population in class_3754. Inside method_38332, calls to class_2826.method_16676
 * and to Set.add are turned into no-ops. The wrapped method_33754 sends a chunk to
 * FastNoiseGen.populateNoise only if five checks hold: the generator is exactly class_3754,
 * class_155.field_34369 is false, the default block is not FastNoiseGen.AIR, chunk.method_39461 is
 * false and FastNoiseGen.isEmpty(chunk) holds. Any other chunk goes through the original
 * operation.
 */
package org.seldetec.zenxarch.fastnoise.mixin.perf.noise;

import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;

import java.util.Set;

import net.minecraft.class_155;
import net.minecraft.class_2680;
import net.minecraft.class_2791;
import net.minecraft.class_2826;
import net.minecraft.class_3754;
import net.minecraft.class_5138;
import net.minecraft.class_5284;
import net.minecraft.class_6568;
import net.minecraft.class_6748;
import net.minecraft.class_6880;
import net.minecraft.class_7138;

import org.seldetec.zenxarch.fastnoise.noise.FastNoiseGen;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(class_3754.class)
public abstract class NoiseChunkGeneratorMixin {
	/**
	 * The empty body means the section's method_16676 never runs during method_38332, and the
	 * section argument is ignored.
	 */
	@Redirect(method = "method_38332(Lnet/minecraft/class_2791;ILnet/minecraft/class_5309;ILnet/minecraft/class_6748;Lnet/minecraft/class_5138;Lnet/minecraft/class_7138;I)Lnet/minecraft/class_2791;",
			at = @At(value = "INVOKE", target = "Lnet/minecraft/class_2826;method_16676()V")
	)
	private void zenxarch$cancelLocking(class_2826 section) {}

	//Every insertion into the set during noise population is skipped
	@Redirect(method = "method_38332(Lnet/minecraft/class_2791;ILnet/minecraft/class_5309;ILnet/minecraft/class_6748;Lnet/minecraft/class_5138;Lnet/minecraft/class_7138;I)Lnet/minecraft/class_2791;",
			at = @At(value = "INVOKE", target = "Ljava/util/Set;add(Ljava/lang/Object;)Z")
	)
	private boolean zenxarch$cancelSetAdd(Set<?> set, Object unused) {
		// Returning false tells the caller nothing was added, and the set stays unchanged.
		return false;
	}

	@Shadow protected abstract class_6568 method_41537(class_2791 chunk, class_5138 structureAccessor, class_6748 blender, class_7138 noiseConfig);

	@Shadow @Final private class_6880<class_5284> field_24774;

	@WrapMethod(method = "Lnet/minecraft/class_3754;method_33754(Lnet/minecraft/class_6748;Lnet/minecraft/class_5138;Lnet/minecraft/class_7138;Lnet/minecraft/class_2791;II)Lnet/minecraft/class_2791;")
	private class_2791 zenxarch$populateNoise(class_6748 blender, class_5138 structureAccessor, class_7138 noiseConfig, class_2791 chunk, int minimumCellY, int cellHeight, Operation<class_2791> op) {
		// When class_155.method_37896 is true for the chunk's position, the chunk is returned as
		// it is, with neither path run.
		if(class_155.method_37896(chunk.method_12004())) return chunk;

		final class_2680 defaultBlock = field_24774.comp_349().comp_475();
		
		// The exact class comparison keeps subclasses on the original path, and the cheaper checks
		// run before FastNoiseGen.isEmpty.
		if(!(((Object)this).getClass() == class_3754.class && !class_155.field_34369 && defaultBlock != FastNoiseGen.AIR && !chunk.method_39461() && FastNoiseGen.isEmpty(chunk))) {
			return op.call(blender, structureAccessor, noiseConfig, chunk, minimumCellY, cellHeight);
		}

		// The lambda passed to method_38255 builds a sampler through method_41537 with this call's
		// accessor, blender and config.
		class_6568 noiseSampler = chunk.method_38255(c -> this.method_41537(c, structureAccessor, blender, noiseConfig));

		FastNoiseGen.populateNoise(noiseSampler,chunk,defaultBlock,minimumCellY,cellHeight);

		// populateNoise writes into the given chunk, so that chunk itself is the result.
		return chunk;
	}
}
