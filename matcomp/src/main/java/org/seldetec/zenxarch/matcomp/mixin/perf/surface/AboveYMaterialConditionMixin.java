/*
 * Overwrites the above-Y condition's apply so that it returns an AboveYPredicate built from the
 * resolved anchor height, the stored int and boolean, and the context.
 */
package org.seldetec.zenxarch.matcomp.mixin.perf.surface;

import net.minecraft.class_5843;
import net.minecraft.class_6686;

import org.seldetec.zenxarch.matcomp.rules.AboveYPredicate;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Overwrite;
import org.spongepowered.asm.mixin.Shadow;

@Mixin(class_6686.class_6722.class)
public abstract class AboveYMaterialConditionMixin {
	@Shadow
	@Final
	private class_5843 comp_220;
	@Shadow
	@Final
	private int comp_221;
	@Shadow
	@Final
	private boolean comp_222;

	@Overwrite
	public class_6686.class_6692 method_39100(class_6686.class_6694 context) {
		// The anchor is resolved once, when the condition is built, through method_33844 with
		// context.field_35241; the predicate then gets a fixed height rather than the anchor
		// itself.
		return new AboveYPredicate(comp_220.method_33844(context.field_35241), comp_221, comp_222, context);
	}
}
