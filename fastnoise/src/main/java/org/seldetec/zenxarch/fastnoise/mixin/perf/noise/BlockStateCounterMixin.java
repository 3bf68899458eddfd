package org.seldetec.zenxarch.fastnoise.mixin.perf.noise;

import net.minecraft.class_2680;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Overwrite;
import org.spongepowered.asm.mixin.Shadow;

@Mixin(targets = "net/minecraft/class_2826$class_6869")
public abstract class BlockStateCounterMixin {
	@Shadow public int field_36408;
	@Shadow public int field_36409;
	@Shadow public int field_36410;
	
	//Counts only the non-air states, their random-ticking share and their fluid share
	@Overwrite
	public void method_40155(class_2680 blockState,int count) {
		// States for which method_26215 holds return before any counter changes.
		if(blockState.method_26215()) return;

		// Each counted state adds count, so a count of zero changes nothing.
		this.field_36408 += count;
		if(blockState.method_26229()) this.field_36409 += count;
		if(!blockState.method_26227().method_15769()) this.field_36410 += count;
	}
}
