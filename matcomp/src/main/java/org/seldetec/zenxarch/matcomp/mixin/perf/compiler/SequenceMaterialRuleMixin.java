/*
 * Replaces the sequence rule's apply so that every sequence rule source is wrapped in a
 * CompiledMaterialRule. The result for the context is whatever that compiled rule produces.
 */
package org.seldetec.zenxarch.matcomp.mixin.perf.compiler;

import java.util.List;

import net.minecraft.world.level.levelgen.SurfaceRules;

import org.seldetec.zenxarch.matcomp.compiler.CompiledMaterialRule;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Overwrite;
import org.spongepowered.asm.mixin.Shadow;

@Mixin(value = SurfaceRules.SequenceRuleSource.class, priority = 2000)
public abstract class SequenceMaterialRuleMixin {
	@Shadow @Final private List<SurfaceRules.RuleSource> sequence;

	/**
	 * @reason Compile material rules
	 */
	@Overwrite
	public SurfaceRules.SurfaceRule apply(SurfaceRules.Context context) {
		// A new CompiledMaterialRule wrapper is built on every call, and it receives this rule
		// source as its input.
		return new CompiledMaterialRule((SurfaceRules.SequenceRuleSource) (Object) this).apply(context);
	}
}
