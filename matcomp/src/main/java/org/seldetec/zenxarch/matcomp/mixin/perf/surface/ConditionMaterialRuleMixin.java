/*
 * Overwrites how a conditional surface rule compiles, folding constant conditions and empty rules
 * into shared sentinel evaluators instead of always wrapping them. It only builds a
 * ConditionalBlockStateRule when neither side is a known constant.
 */
package org.seldetec.zenxarch.matcomp.mixin.perf.surface;

import net.minecraft.world.level.levelgen.material.MaterialRuleContext;
import net.minecraft.world.level.levelgen.material.condition.ConditionEvaluator;
import net.minecraft.world.level.levelgen.material.condition.MaterialCondition;
import net.minecraft.world.level.levelgen.material.rule.ConditionRule;
import net.minecraft.world.level.levelgen.material.rule.MaterialRule;
import net.minecraft.world.level.levelgen.material.rule.RuleEvaluator;

import org.seldetec.zenxarch.matcomp.rules.BiomePredicate;
import org.seldetec.zenxarch.matcomp.rules.ConditionalBlockStateRule;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Overwrite;
import org.spongepowered.asm.mixin.Shadow;

@Mixin(ConditionRule.class)
public abstract class ConditionMaterialRuleMixin {

	@Shadow
	private @Final MaterialCondition ifTrue;
	@Shadow
	private @Final MaterialRule thenRun;

	@Overwrite
	public RuleEvaluator compile(MaterialRuleContext context) {
		ConditionEvaluator condition = this.ifTrue.compile(context);
		// Identity checks only catch the shared BiomePredicate instances. Checking the condition
		// first means thenRun is never compiled when the condition is always false.
		if (condition == BiomePredicate.ALWAYS_FALSE) {
			return BiomePredicate.ALWAYS_NULL;
		}
		RuleEvaluator rule = this.thenRun.compile(context);
		// An always-null rule yields nothing whatever the condition, so the condition is dropped.
		if (rule == BiomePredicate.ALWAYS_NULL) {
			return rule;
		}
		// An always-true condition needs no runtime test, so the inner rule is returned unwrapped.
		if (condition == BiomePredicate.ALWAYS_TRUE) {
			return rule;
		}
		return new ConditionalBlockStateRule(
				condition,
				rule);
	}
}
