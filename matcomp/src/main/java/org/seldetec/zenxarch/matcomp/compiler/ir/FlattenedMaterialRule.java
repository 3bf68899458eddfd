/*
 * Turns a surface rule tree into a flat int program and lookup tables, then compiles a class from
 * them. flatten creates empty tables and calls push, which walks rules recursively. pushCond
 * writes a condition instruction and a jump slot, then fills that slot once the guarded rule has
 * been written. add deduplicates every table entry, so each distinct object appears once and
 * shares one index. The constructor compiles from this instance, so all tables and the program
 * must be final before it runs.
 */
package org.seldetec.zenxarch.matcomp.compiler.ir;

import it.unimi.dsi.fastutil.ints.IntArrayList;
import it.unimi.dsi.fastutil.objects.ObjectArrayList;
import it.unimi.dsi.fastutil.objects.ReferenceArrayList;
import it.unimi.dsi.fastutil.objects.ReferenceArraySet;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.core.Holder;
import net.minecraft.core.HolderSet;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.levelgen.SurfaceRules;
import net.minecraft.world.level.levelgen.SurfaceRules.BiomeConditionSource;
import net.minecraft.world.level.levelgen.SurfaceRules.BlockRuleSource;
import net.minecraft.world.level.levelgen.SurfaceRules.ConditionSource;
import net.minecraft.world.level.levelgen.SurfaceRules.NotConditionSource;
import net.minecraft.world.level.levelgen.SurfaceRules.RuleSource;
import net.minecraft.world.level.levelgen.SurfaceRules.SequenceRuleSource;
import net.minecraft.world.level.levelgen.SurfaceRules.TestRuleSource;
import net.minecraft.world.level.levelgen.WorldGenerationContext;

import org.seldetec.zenxarch.matcomp.compiler.StaticMaterialCondition;
import org.seldetec.zenxarch.matcomp.compiler.StaticMaterialRule;
import org.seldetec.zenxarch.matcomp.compiler.cw.FlattenedMaterialRuleClassWriter;
import org.seldetec.zenxarch.matcomp.rules.LithostitchedConditions;
import org.seldetec.zenxarch.matcomp.rules.LithostitchedRules;

/**
 * Flattens a surface rule tree into a linear jump program, collecting the
 * referenced rules, conditions, biomes, static rules and block states into
 * lookup tables indexed by the program.
 */
public class FlattenedMaterialRule {

	public final SurfaceRules.RuleSource[] rules;
	public final SurfaceRules.ConditionSource[] conditions;
	public final HolderSet<Biome>[] biomeConditions;
	public final Holder<Biome>[] biomes;
	public final StaticMaterialCondition[] staticConditions;
	public final StaticMaterialRule[] staticRules;
	public final BlockState[] states;
	/**
	 * Each rule instruction is two words: an opcode and a table index. Each condition instruction
	 * is three words: an opcode, a table index and the offset just past its guarded rule. For
	 * example, a test of condition c guarding block state s, written at offset 0, gives
	 * [CONDITION, 0, 5, STATE_RULE, 0].
	 */
	public final int[] program;
	/**
	 * The class that FlattenedMaterialRuleClassWriter produces from this instance.
	 */
	public final Class<?> clazz;

	/**
	 * Opcodes 0 to 2 are two-word rule instructions and 3 to 8 are three-word condition
	 * instructions.
	 */
	public static final int MATERIAL_RULE = 0;
	public static final int STATE_RULE = 1;
	public static final int STATIC_RULE = 2;
	public static final int CONDITION = 3;
	public static final int BIOME_CONDITION = 4;
	public static final int STATIC_CONDITION = 5;
	/**
	 * The NOT_ opcodes are only produced by invertOpcode, when pushCond meets an odd number of NOT
	 * wrappers.
	 */
	public static final int NOT_CONDITION = 6; // Inverted
	public static final int NOT_BIOME_CONDITION = 7; // Inverted
	public static final int NOT_STATIC_CONDITION = 8; // Inverted

	/**
	 * Maps each condition opcode to its negated form and back, so applying it twice returns the
	 * input; rule opcodes 0 to 2 throw.
	 */
	public static int invertOpcode(int opcode) {
		return switch (opcode) {
		case CONDITION:
			yield NOT_CONDITION;
		case BIOME_CONDITION:
			yield NOT_BIOME_CONDITION;
		case STATIC_CONDITION:
			yield NOT_STATIC_CONDITION;

		case NOT_CONDITION:
			yield CONDITION;
		case NOT_BIOME_CONDITION:
			yield BIOME_CONDITION;
		case NOT_STATIC_CONDITION:
			yield STATIC_CONDITION;

		default:
			throw new IllegalStateException("Not a jump opcode");
		};
	}

	/**
	 * Shared across all instances; incrementAndGet gives every compiled class a distinct name
	 * suffix, even when several threads flatten at once.
	 */
	private static final AtomicInteger classNum = new AtomicInteger(0);

	public FlattenedMaterialRule(
			RuleSource[] rules, ConditionSource[] conditions, HolderSet<Biome>[] biomeConditions,
			Holder<Biome>[] biomes, StaticMaterialCondition[] staticConditions, StaticMaterialRule[] staticRules,
			BlockState[] states, int[] program) {
		this.rules = rules;
		this.conditions = conditions;
		this.biomeConditions = biomeConditions;
		this.biomes = biomes;
		this.staticConditions = staticConditions;
		this.staticRules = staticRules;
		this.states = states;
		this.program = program;
		// Runs last, because the writer is handed this instance and reads the fields assigned
		// above.
		this.clazz = FlattenedMaterialRuleClassWriter.compile("FlattenedRule$" + classNum.incrementAndGet(), this);
	}

	public static FlattenedMaterialRule flatten(
			RuleSource rule, WorldGenerationContext ctx, RandomState config,
			Registry<Biome> registry) {

		var program = new IntArrayList(64);

		var rules = new ObjectArrayList<RuleSource>();
		var conditions = new ObjectArrayList<ConditionSource>();

		var states = new ReferenceArrayList<BlockState>();

		var biomeConditions = new ReferenceArrayList<HolderSet<Biome>>();
		var biomes = new ReferenceArrayList<Holder<Biome>>();
		var staticConditions = new ObjectArrayList<StaticMaterialCondition>();
		var staticRules = new ObjectArrayList<StaticMaterialRule>();

		push(program, rules, conditions, states, biomeConditions, staticConditions, staticRules, ctx, config, rule,
				registry);

		// Collects every member of every biome set into one deduplicated table, so a biome found
		// in two sets is stored once; no program word indexes this table here.
		for (var biomeSet : biomeConditions)
			for (var biome : biomeSet)
				add(biomes, biome);

		return new FlattenedMaterialRule(
				rules.toArray(SurfaceRules.RuleSource[]::new),
				conditions.toArray(SurfaceRules.ConditionSource[]::new),
				biomeConditions.toArray(HolderSet[]::new),
				biomes.toArray(Holder[]::new),
				staticConditions.toArray(StaticMaterialCondition[]::new),
				staticRules.toArray(StaticMaterialRule[]::new),
				states.toArray(BlockState[]::new),
				program.toIntArray());
	}

	/**
	 * Appends the instructions for one rule at the current end of program, recursing through
	 * tests, sequences and reference rules; the lists are accumulators shared by the whole walk.
	 */
	private static void push(
			IntArrayList program,
			List<RuleSource> rules,
			List<ConditionSource> conditions,
			List<BlockState> states,
			List<HolderSet<Biome>> biomeConditions,
			List<StaticMaterialCondition> staticConditions,
			List<StaticMaterialRule> staticRules,
			WorldGenerationContext ctx,
			RandomState config,
			RuleSource ruleValue,
			Registry<Biome> registry) {

		var rule = dereference(ruleValue);
		switch (rule) {
		case BlockRuleSource block -> {
			program.add(STATE_RULE);
			program.add(add(states, block.resultState()));
		}

		case TestRuleSource cond -> {
			var ifTrue = dereference(cond.ifTrue());
			boolean reversed = false;
			// Strips nested NOT wrappers and flips reversed once per layer, so not(not(c)) becomes
			// c with reversed false, and not(c) becomes c with reversed true.
			for (; ifTrue instanceof NotConditionSource notCond; ifTrue = dereference(notCond.target()),
					reversed = !reversed) {
			}

			pushCond(program, rules, conditions, states, biomeConditions, staticConditions, staticRules, ctx, config,
					ifTrue, cond.thenRun(), reversed, registry);
		}
		case SequenceRuleSource seq -> {
			for (var sub : seq.sequence()) {
				var curIdx = program.size();

				push(program, rules, conditions, states, biomeConditions, staticConditions, staticRules, ctx, config,
						sub, registry);

				// A plain block state always matches, so later entries of the sequence
				// would be unreachable.
				if (curIdx + 2 == program.size() && program.getInt(program.size() - 2) == STATE_RULE) {
					break;
				}
			}
		}
		// Reference rule options are handled like a sequence: each option's value is pushed in
		// order, and the same unreachable-tail cut applies.
		case LithostitchedRules.ReferenceRule ref -> {
			for (var option : ref.options()) {
				var curIdx = program.size();

				push(program, rules, conditions, states, biomeConditions, staticConditions, staticRules, ctx, config,
						option.value(), registry);

				// If a later point is known to be unreachable, aka an earlier pushed option
				// must be hit on all paths, don't push it to save some space.
				if (curIdx + 2 == program.size() && program.getInt(program.size() - 2) == STATE_RULE) {
					break;
				}
			}
		}

		default -> {

			// A null result means the rule has no static form, so it falls through to the generic
			// MATERIAL_RULE entry.
			var staticRule = StaticMaterialRule.getRule(rule);
			if (staticRule != null) {
				program.add(STATIC_RULE);
				program.add(add(staticRules, staticRule));
				// This break leaves the switch case, so no MATERIAL_RULE is written after a static
				// rule.
				break;
			}

			program.add(MATERIAL_RULE);
			program.add(add(rules, rule));
		}
		}
	}

	/**
	 * Writes a condition instruction and a jump slot, then the rule it guards, and patches the
	 * slot afterwards.
	 */
	private static void pushCond(
			IntArrayList program,
			List<RuleSource> rules,
			List<ConditionSource> conditions,
			List<BlockState> states,
			List<HolderSet<Biome>> biomeConditions,
			List<StaticMaterialCondition> staticConditions,
			List<StaticMaterialRule> staticRules,
			WorldGenerationContext ctx,
			RandomState config,
			ConditionSource cond,
			RuleSource thenRun,
			boolean reversed,
			Registry<Biome> registry) {

		// Vanilla biome conditions hold resource keys and are resolved through the registry; the
		// Lithostitched biome condition already holds a HolderSet.
		if (cond instanceof BiomeConditionSource biomeCond) {
			program.add(BIOME_CONDITION);
			program.add(add(biomeConditions, convert(registry, biomeCond.biomes)));
		} else if (cond instanceof LithostitchedConditions.LithostitchedBiomeCondition lithoBiomeCond) {
			program.add(BIOME_CONDITION);
			program.add(add(biomeConditions, lithoBiomeCond.biomes()));
		} else {
			// A null from tryCreate sends the condition to the generic CONDITION table.
			var staticCond = StaticMaterialCondition.tryCreate(cond, ctx, config);
			if (staticCond != null) {
				program.add(STATIC_CONDITION);
				program.add(add(staticConditions, staticCond));
			} else {
				program.add(CONDITION);
				program.add(add(conditions, cond));
			}
		}

		// Negation rewrites the opcode just written at size minus 2, whichever of the three
		// condition kinds it was.
		if (reversed) {
			int opcodeIdx = program.size() - 2;
			program.set(opcodeIdx, invertOpcode(program.getInt(opcodeIdx)));
		}
		// The slot holds 0 until thenRun has been written. For a condition written at offset 10
		// that guards a block, words 10 and 11 are the condition, 12 is the slot and 13 to 14 are
		// the block, so the slot becomes 15.
		int idx = program.size();
		program.add(0);

		push(program, rules, conditions, states, biomeConditions, staticConditions, staticRules, ctx, config, thenRun,
				registry);
		program.set(idx, program.size());
	}

	private static ConditionSource dereference(ConditionSource condition) {
		return condition;
	}

	private static RuleSource dereference(RuleSource rule) {
		return rule;
	}

	/**
	 * Skips null keys and keys the registry lacks, and collapses duplicates by reference before
	 * building a direct holder set.
	 */
	private static HolderSet<Biome> convert(Registry<Biome> registry, List<ResourceKey<Biome>> keys) {
		var res = new ReferenceArraySet<Holder.Reference<Biome>>();
		for (int i = 0, size = keys.size(); i < size; i++) {
			ResourceKey<Biome> key = keys.get(i);
			if (key == null)
				continue;
			Holder.Reference<Biome> value = registry.get(key).orElse(null);
			if (value == null)
				continue;
			res.add(value);
		}

		return HolderSet.direct(res.toArray(Holder[]::new));
	}

	/**
	 * Uses a linear indexOf based on equals. It returns the existing index for a duplicate, or
	 * appends and returns the new last index. For example, with [a, b], adding b returns 1 and
	 * adding c returns 2.
	 */
	private static <T> int add(List<T> array, T value) {

		int index = array.indexOf(value);
		if (index == -1) {
			index = array.size();
			array.add(value);
		}
		return index;
	}

}
