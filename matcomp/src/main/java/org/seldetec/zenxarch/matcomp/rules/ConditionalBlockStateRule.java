/*
 * Runtime evaluator that applies its inner rule only while its condition holds. test() takes no
 * coordinates, so only the inner rule sees x, y and z.
 */
package org.seldetec.zenxarch.matcomp.rules;

import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.material.condition.ConditionEvaluator;
import net.minecraft.world.level.levelgen.material.rule.RuleEvaluator;

import org.jspecify.annotations.Nullable;

public record ConditionalBlockStateRule(
		ConditionEvaluator condition,
		RuleEvaluator rule) implements RuleEvaluator {

	@Override
	public @Nullable BlockState tryApply(int x, int y, int z) {
		if (this.condition.test()) {
			return this.rule.tryApply(x, y, z);
		}
		// A false condition gives null, the same no-match result an inner rule can return.
		return null;
	}

}
