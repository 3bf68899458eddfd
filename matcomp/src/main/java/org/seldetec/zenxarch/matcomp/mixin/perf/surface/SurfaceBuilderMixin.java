/*
 * Overwrites the surface builder's per-column int by mixing a noise sample with a random double
 * for that block. Known random splitter types are sampled without creating a random object.
 */
package org.seldetec.zenxarch.matcomp.mixin.perf.surface;

import net.minecraft.class_5216;
import net.minecraft.class_5820;
import net.minecraft.class_6574;
import net.minecraft.class_6677;
import net.minecraft.class_6724;

import org.seldetec.zenxarch.matcomp.util.AllocFreeRandom;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Overwrite;
import org.spongepowered.asm.mixin.Shadow;

@Mixin(class_6724.class)
public abstract class SurfaceBuilderMixin {
	@Shadow
	@Final
	class_5216 field_35293;
	@Shadow
	@Final
	class_6574 field_35292;

	@Overwrite
	public int method_39552(int blockX, int blockZ) {
		double noiseValue = field_35293.method_27406(blockX, 0.0, blockZ);
		// Known random splitters are sampled without allocating a new random instance
		double next = switch (field_35292) {
			case class_6677.class_6678 xoro -> AllocFreeRandom.nextDoubleXoroshiro(xoro.field_35153, xoro.field_35154, blockX, 0, blockZ);
			case class_5820.class_6671 checked -> AllocFreeRandom.nextDoubleChecked(checked.field_35125, blockX, 0, blockZ);
			default -> field_35292.method_38418(blockX, 0, blockZ).method_43058();
		};
		// For noise 0.5 and next 0.4: 0.5 × 2.75 + 3.0 + 0.1 = 4.475, which truncates to 4. The
		// cast rounds toward zero, so -0.2 becomes 0.
		return (int)(noiseValue * 2.75 + 3.0 + next * 0.25);
	}
}
