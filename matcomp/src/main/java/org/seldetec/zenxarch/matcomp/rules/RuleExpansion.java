/*
 * Turns a surface RuleSource tree into the SurfaceRule tree that runs for one Context, simplifying
 * it on the way. Nested sequences and holder references are flattened into a single list. Inside
 * sequences, tests with an ALWAYS_FALSE condition or an ALWAYS_NULL body are dropped, and tests
 * with an ALWAYS_TRUE condition are replaced by their body. Biome, stone-depth and
 * vertical-gradient conditions become this package's predicate types. The public expand methods
 * are the entry points, and the add and addAll overloads all append to one shared builder list.
 */
package org.seldetec.zenxarch.matcomp.rules;

import static org.seldetec.zenxarch.matcomp.rules.BiomePredicate.ALWAYS_FALSE;
import static org.seldetec.zenxarch.matcomp.rules.BiomePredicate.ALWAYS_NULL;
import static org.seldetec.zenxarch.matcomp.rules.BiomePredicate.ALWAYS_TRUE;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;
import it.unimi.dsi.fastutil.objects.ObjectLists;

import java.util.List;

import net.minecraft.world.level.levelgen.SurfaceRules;
import net.minecraft.world.level.levelgen.SurfaceRules.Bandlands;
import net.minecraft.world.level.levelgen.SurfaceRules.BlockRuleSource;
import net.minecraft.world.level.levelgen.SurfaceRules.Condition;
import net.minecraft.world.level.levelgen.SurfaceRules.ConditionSource;
import net.minecraft.world.level.levelgen.SurfaceRules.Context;
import net.minecraft.world.level.levelgen.SurfaceRules.HolderRuleSource;
import net.minecraft.world.level.levelgen.SurfaceRules.RuleSource;
import net.minecraft.world.level.levelgen.SurfaceRules.SequenceRule;
import net.minecraft.world.level.levelgen.SurfaceRules.SequenceRuleSource;
import net.minecraft.world.level.levelgen.SurfaceRules.StateRule;
import net.minecraft.world.level.levelgen.SurfaceRules.SurfaceRule;
import net.minecraft.world.level.levelgen.SurfaceRules.TestRule;
import net.minecraft.world.level.levelgen.SurfaceRules.TestRuleSource;

@SuppressWarnings("unchecked")
public final class RuleExpansion {
	public static SurfaceRule expand(RuleSource rule, Context context) {
		return switch(rule) {
		case SequenceRuleSource sequence -> expand(sequence, context);
		// A test reached here directly, not through a sequence, is wrapped as it is, without the
		// constant-condition shortcuts that add applies.
		case TestRuleSource condition -> new TestRule(expand(condition.ifTrue(), context), expand(condition.thenRun(), context));
		case BlockRuleSource block -> new StateRule(block.resultState());
		case Bandlands terracotta -> terracotta.apply(context);
		// Holder references are resolved to their value and expanded, so no holder wrapper is left
		// in the result.
		case HolderRuleSource reg -> expand(reg.holder().value(), context);
		default -> rule.apply(context);
		};
	}

	/**
	 * Empty output becomes ALWAYS_NULL and a single rule is returned bare. For example,
	 * [test(ALWAYS_FALSE, a), block b] leaves only b's StateRule, which is returned without a
	 * SequenceRule around it.
	 */
	public static SurfaceRule expand(SequenceRuleSource seq, Context context) {
		List<RuleSource> rules = seq.sequence();
		var builder = ObjectArrayList.<SurfaceRule>of();
		addAll(rules, builder, context);
		if (builder.isEmpty()) {
			return ALWAYS_NULL;
		}
		if (builder.size() == 1) {
			return builder.getFirst();
		}
		return new SequenceRule(ObjectLists.unmodifiable(builder));
	}

	private static void addAll(final List<RuleSource> rules, ObjectArrayList<SurfaceRule> builder, Context context) {
		int size =rules.size();
		for (int i = 0; i < size; i++) {
			add(rules.get(i), builder, context);
		}
	}

	/**
	 * Sequences nested in sequences are spliced in place, so the order in which rules are tried
	 * stays the same.
	 */
	private static void add(RuleSource rule, ObjectArrayList<SurfaceRule> builder, Context context) {
		switch(rule) {
		case SurfaceRules.SequenceRuleSource seq -> {
			addAll(seq.sequence(), builder, context);
		}
		case SurfaceRules.TestRuleSource cond -> {
			// The condition is expanded first, so a body whose condition is ALWAYS_FALSE is never
			// expanded at all.
			Condition condition = expand(cond.ifTrue(), context);
			if(condition == ALWAYS_FALSE)
				return;

			SurfaceRule nrule = expand(cond.thenRun(), context);
			if(nrule == ALWAYS_NULL)
				return;
			if (condition == ALWAYS_TRUE) {
				// This goes through the SurfaceRule overload, so a body that is itself a
				// SequenceRule has its members spliced in.
				add(nrule, builder, context);
				break;
			}
			add(new TestRule(condition, nrule), builder, context);
		}
		case SurfaceRules.HolderRuleSource reg -> {
			add(reg.holder().value(), builder, context);
		}
		default -> {
			// The ALWAYS_NULL sentinel is never stored, which is what lets an empty builder mean
			// "no rule" in the sequence expand.
			if (rule!= ALWAYS_NULL) {
				builder.add(expand(rule, context));
			}
		}
		}
	}

	/**
	 * Splices the members of an already built SequenceRule into the builder, recursing into nested
	 * sequences and dropping ALWAYS_NULL.
	 */
	private static void add(SurfaceRule rule, ObjectArrayList<SurfaceRule> builder, Context context) {
		switch(rule) {
		case SurfaceRules.SequenceRule seq -> {
			for (int i = 0, size = seq.rules().size(); i < size; i++) {
				add(seq.rules().get(i), builder, context);
			}
		}
		default -> {
			if (rule != ALWAYS_NULL) {
				builder.add(rule);
			}
		}
		}
	}

	/**
	 * Holder conditions resolve recursively until a concrete condition is reached. Kinds not
	 * listed fall back to their own apply.
	 */
	private static Condition expand(ConditionSource condition, Context context) {
		return switch(condition) {
		case SurfaceRules.BiomeConditionSource biome -> BiomePredicate.getSupplier(biome.biomes(), context);
		case SurfaceRules.StoneDepthCheck stone -> StoneDepthPredicate.create(stone, context);
		case SurfaceRules.HolderConditionSource reg -> expand(reg.holder().value(), context);
		case SurfaceRules.VerticalGradientConditionSource vertical -> VerticalGradientPredicate.create(vertical, context);
		default -> condition.apply(context);
		};
	}

}
