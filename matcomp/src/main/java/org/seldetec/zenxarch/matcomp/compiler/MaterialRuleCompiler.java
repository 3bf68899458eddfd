/*
 * Turns a flat int array of material-rule instructions into one composed MethodHandle that picks a
 * BlockState. compile walks the array recursively from index 0 and builds guardWithTest branches
 * from conditions, fixed-state returns and rule attempts. Each compiled index is memoized, so a
 * jump target reached twice shares one handle. Every compiled handle and predicate takes the same
 * trailing arguments: condition evaluators, rule evaluators, states, x, y, z and the context. The
 * leading arguments of each static helper are bound at compile time with insertArguments, and the
 * public create* factories build condition handles of that same shape from rule parameters.
 */
package org.seldetec.zenxarch.matcomp.compiler;

import it.unimi.dsi.fastutil.ints.Int2ObjectOpenHashMap;
import it.unimi.dsi.fastutil.objects.ObjectArrayList;
import it.unimi.dsi.fastutil.objects.ObjectList;

import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;

import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.LegacyRandomSource;
import net.minecraft.world.level.levelgen.PositionalRandomFactory;
import net.minecraft.world.level.levelgen.XoroshiroRandomSource;
import net.minecraft.world.level.levelgen.material.MaterialRuleContext;
import net.minecraft.world.level.levelgen.material.condition.ConditionEvaluator;
import net.minecraft.world.level.levelgen.material.rule.RuleEvaluator;

import org.seldetec.zenxarch.matcomp.rules.VerticalGradientPredicate;
import org.seldetec.zenxarch.matcomp.util.AllocFreeRandom;

public final class MaterialRuleCompiler {
	private MaterialRuleCompiler() {
	}

	/**
	 * Trailing parameter types shared by every helper below, in call order: the evaluator and
	 * state arrays, then x, y, z, then the context. The lookups append them after each helper's
	 * own leading parameters, so a helper's declared parameters must end in exactly this order.
	 */
	private static final ObjectList<Class<?>> commonTypes = ObjectList.of(
			ConditionEvaluator[].class,
			RuleEvaluator[].class,
			BlockState[].class,
			int.class,
			int.class,
			int.class,
			MaterialRuleContext.class);

	/**
	 * Unbound handles to the static helpers below; each factory binds their leading arguments and
	 * leaves the shared trailing signature.
	 */
	private static final MethodHandle condition = lookupCondition("condition", int.class);
	private static final MethodHandle ret = lookup("ret", int.class);
	private static final MethodHandle tryRet = lookup("tryRet", int.class, MethodHandle.class);
	private static final MethodHandle retNull = lookup("retNull");

	private static final MethodHandle aboveY = lookupCondition("aboveY", int.class);
	private static final MethodHandle aboveYWithRunDepth = lookupCondition("aboveYWithRunDepth", int.class, int.class);
	private static final MethodHandle aboveYWithStoneDepth = lookupCondition("aboveYWithStoneDepth", int.class);
	private static final MethodHandle aboveYWithRunDepthAndStoneDepth = lookupCondition("aboveYWithRunDepthAndStoneDepth",
			int.class, int.class);
	private static final MethodHandle stoneDepthTest = lookupCondition("stoneDepthTest", int.class, boolean.class,
			int.class, boolean.class);
	private static final MethodHandle verticalGradientTest = lookupCondition("verticalGradientTest", int.class,
			int.class,
			PositionalRandomFactory.class);

	private static final MethodHandle xoroVerticalGradientTest = lookupCondition("xoroVerticalGradientTest", int.class,
			int.class,
			long.class, long.class);

	private static final MethodHandle checkedVerticalGradientTest = lookupCondition("checkedVerticalGradientTest", int.class,
			int.class,
			long.class);

	/**
	 * invert takes the wrapped condition handle as its leading argument, so createInverted can
	 * bind any predicate of the shared shape.
	 */
	private static final MethodHandle invert = lookupCondition("invert", MethodHandle.class);

	/**
	 * These four take only the shared arguments, so they can serve as guards directly, without
	 * binding.
	 */
	public static final MethodHandle negativeRunDepth = lookupCondition("negativeRunDepth");
	public static final MethodHandle surfacePredicate = lookupCondition("surfacePredicate");
	public static final MethodHandle biomeTemperaturePredicate = lookupCondition("biomeTemperaturePredicate");
	public static final MethodHandle steepSlopePredicate = lookupCondition("steepSlopePredicate");

	/**
	 * Resolves a static boolean helper whose parameters are the given leading types followed by
	 * commonTypes; lookup below does the same for helpers returning BlockState.
	 */
	private static MethodHandle lookupCondition(String name, Class<?>... classes) {
		ObjectArrayList<Class<?>> list = ObjectArrayList.of(classes);
		list.addAll(commonTypes);
		try {
			return MethodHandles.lookup().findStatic(MaterialRuleCompiler.class, name, MethodType
					.methodType(boolean.class, list.toArray(Class<?>[]::new)));
		} catch (Exception e) {
			return null;
		}
	}

	private static MethodHandle lookup(String name, Class<?>... classes) {
		ObjectArrayList<Class<?>> list = ObjectArrayList.of(classes);
		list.addAll(commonTypes);
		try {
			return MethodHandles.lookup().findStatic(MaterialRuleCompiler.class, name, MethodType
					.methodType(BlockState.class, list.toArray(Class<?>[]::new)));
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Starts at index 0 with a fresh memo map, so handles are shared within one program but never
	 * across calls.
	 */
	public static MethodHandle compile(
			int[] program,
			MaterialRuleCompilerCacheHeightContextSpecific contextSpecificCache) {
		return compile0(program, 0, new Int2ObjectOpenHashMap<>(), contextSpecificCache);
	}

	/**
	 * Memoizing front for compile1. Caching by index means a branch target reached from several
	 * jumps compiles once, and that node is shared in the resulting handle tree.
	 */
	private static MethodHandle compile0(
			int[] program,
			int index,
			Int2ObjectOpenHashMap<MethodHandle> cache,
			MaterialRuleCompilerCacheHeightContextSpecific contextSpecificCache) {
		// An index past the end yields retNull, so running off the array means no state was
		// chosen.
		if (index >= program.length) {
			return retNull;
		}
		if (cache.containsKey(index)) {
			return cache.get(index);
		}

		MethodHandle res = compile1(program, index, cache, contextSpecificCache);

		// The entry is stored only after compile1 returns, so the map holds only finished handles.
		cache.put(index, res);

		return res;
	}

	/**
	 * Decodes the instruction at index; its operands follow the opcode directly in the array.
	 */
	private static MethodHandle compile1(
			int[] program,
			int index,
			Int2ObjectOpenHashMap<MethodHandle> cache,
			MaterialRuleCompilerCacheHeightContextSpecific contextSpecificCache) {
		if (index >= program.length) {
			return retNull;
		}
		int inst = program[index];

		return switch (inst) {
			// Opcode 0 reads a condition index at index+1 and a jump offset, relative to the
			// opcode, at index+2. The true branch starts at index+3 and the false branch at
			// index+offset. For {0, 7, 5, 1, 4, 1, 9}, conditions[7] true returns states[4], and
			// otherwise the jump to 0+5 returns states[9].
			case 0 -> {
				yield createTernary(
						createCondition(program[index + 1]),
						program,
						index + 3,
						index + program[index + 2],
						cache,
						contextSpecificCache);
			}
			// Opcode 1 always returns states[program[index+1]]; nothing after it is compiled from
			// this path.
			case 1 -> {
				yield createRet(program[index + 1]);
			}
			// Opcode 2 tries rules[program[index+1]] and, if that yields null, falls through to
			// the instruction at index+2.
			case 2 -> {
				yield createTryRet(
						program[index + 1],
						compile0(program, index + 2, cache, contextSpecificCache));
			}
			// Opcode 3 is a compact if-return. For {3, 5, 2, 1, 0}, conditions[5] true returns
			// states[2]; otherwise the next instruction, at index 3, returns states[0].
			case 3 -> {
				yield createTernary(
						createCondition(program[index + 1]),
						createRet(program[index + 2]),
						compile0(program, index + 3, cache, contextSpecificCache));
			}
			// Opcode 4 uses the same layout as opcode 0, but its guard is a prebuilt handle
			// fetched from the context-specific cache by the id at index+1 instead of a
			// ConditionEvaluator slot.
			case 4 -> {
				yield createTernary(
						contextSpecificCache.getHandle(program[index + 1]),
						program,
						index + 3,
						index + program[index + 2],
						cache,
						contextSpecificCache);
			}
			// Any other opcode aborts compilation of the whole program.
			default -> throw new IllegalStateException("Invalid instruction");
		};
	}

	/**
	 * Compiles both branch targets through the memo map before joining them; the true branch is
	 * compiled first.
	 */
	private static MethodHandle createTernary(
			MethodHandle guard,
			int[] program,
			int index0,
			int index1,
			Int2ObjectOpenHashMap<MethodHandle> cache,
			MaterialRuleCompilerCacheHeightContextSpecific contextSpecificCache) {

		return createTernary(guard,
				compile0(program, index0, cache, contextSpecificCache),
				compile0(program, index1, cache, contextSpecificCache));
	}

	private static MethodHandle createTernary(
			MethodHandle guard,
			MethodHandle ifTrue,
			MethodHandle ifFalse) {

		// guardWithTest needs the guard and both targets to share one parameter list, which holds
		// because after binding all of them take exactly commonTypes. Only the chosen branch runs
		// on each call.
		return MethodHandles.guardWithTest(
				guard,
				ifTrue,
				ifFalse);
	}

	private static MethodHandle createCondition(int index) {
		return MethodHandles.insertArguments(condition, 0, index);
	}

	private static MethodHandle createRet(int index) {
		return MethodHandles.insertArguments(ret, 0, index);
	}

	/**
	 * Binds the rule index and the fallback. tryRet calls the fallback with invokeExact, so orElse
	 * must have exactly the shared BlockState-returning type, which every compile0 result has.
	 */
	private static MethodHandle createTryRet(int index, MethodHandle orElse) {
		return MethodHandles.insertArguments(tryRet, 0, index, orElse);
	}

	/**
	 * Chooses among four helpers so the run-time check skips unused terms. A runDepthMultiplier of
	 * 0 drops the surfaceDepth term, and addStoneDepth false drops stoneDepthAbove.
	 */
	public static MethodHandle createAboveY(int y, int runDepthMultiplier, boolean addStoneDepth) {
		if (addStoneDepth) {
			if (runDepthMultiplier == 0) {
				return MethodHandles.insertArguments(aboveYWithStoneDepth, 0, y);
			}
			return MethodHandles.insertArguments(aboveYWithRunDepthAndStoneDepth, 0, y, runDepthMultiplier);
		}
		if (runDepthMultiplier == 0) {
			return MethodHandles.insertArguments(aboveY, 0, y);
		}

		return MethodHandles.insertArguments(aboveYWithRunDepth, 0, y, runDepthMultiplier);
	}

	public static MethodHandle createStoneDepthTest(
			int offset,
			boolean addSurfaceDepth,
			int secondaryDepthRange,
			boolean ceiling) {
		return MethodHandles.insertArguments(stoneDepthTest, 0, offset, addSurfaceDepth, secondaryDepthRange, ceiling);
	}

	/**
	 * Picks a helper by the factory's runtime type, binding raw seed values for the Xoroshiro and
	 * legacy factories instead of the factory itself. Any other factory is bound as is and called
	 * through at().
	 */
	public static MethodHandle createVerticalGradientTest(
			int trueAtAndBelow,
			int falseAtAndAbove,
			PositionalRandomFactory splitter) {

		// A pattern switch with no null case throws NullPointerException for a null splitter.
		return switch (splitter) {
			case XoroshiroRandomSource.XoroshiroPositionalRandomFactory xoro ->
				createXoroVerticalGradientTest(trueAtAndBelow, falseAtAndAbove, xoro.seedLo, xoro.seedHi);
			case LegacyRandomSource.LegacyPositionalRandomFactory checked ->
				createCheckedVerticalGradientTest(trueAtAndBelow, falseAtAndAbove, checked.seed);
			default -> MethodHandles.insertArguments(verticalGradientTest, 0, trueAtAndBelow, falseAtAndAbove,
					splitter);
		};

	}

	public static MethodHandle createXoroVerticalGradientTest(
			int trueAtAndBelow,
			int falseAtAndAbove,
			long seedLo,
			long seedHi) {
		return MethodHandles.insertArguments(xoroVerticalGradientTest, 0, trueAtAndBelow, falseAtAndAbove, seedLo,
				seedHi);
	}

	public static MethodHandle createCheckedVerticalGradientTest(
			int trueAtAndBelow,
			int falseAtAndAbove,
			long seed) {
		return MethodHandles.insertArguments(checkedVerticalGradientTest, 0, trueAtAndBelow, falseAtAndAbove, seed);
	}

	public static MethodHandle createInverted(
			MethodHandle original) {
		return MethodHandles.insertArguments(invert, 0, original);
	}

	/**
	 * Run-time helpers: each receives its bound leading values first, then the shared arguments,
	 * and reads only the ones it needs.
	 */
	public static boolean condition(
			int index,
			ConditionEvaluator[] conditions, RuleEvaluator[] rules, BlockState[] states, int x, int y, int z,
			MaterialRuleContext context) {
		return conditions[index].test();
	}

	public static BlockState ret(
			int index,
			ConditionEvaluator[] conditions, RuleEvaluator[] rules, BlockState[] states, int x, int y, int z,
			MaterialRuleContext context) {
		return states[index];
	}

	/**
	 * Returns the rule's state when it yields one; a null result passes the same arguments on to
	 * the compiled remainder of the program.
	 */
	public static BlockState tryRet(
			int index,
			MethodHandle orElse,
			ConditionEvaluator[] conditions, RuleEvaluator[] rules, BlockState[] states, int x, int y, int z,
			MaterialRuleContext context) throws Throwable {
		BlockState state = rules[index].tryApply(x, y, z);
		if (state != null) {
			return state;
		}
		// The BlockState cast gives invokeExact its exact return type; without it the call-site
		// type would not match orElse and the call would throw WrongMethodTypeException.
		return (BlockState) orElse.invokeExact(conditions, rules, states, x, y, z, context);
	}

	/**
	 * Terminal handle for running past the program's end: no state chosen.
	 */
	public static BlockState retNull(
			ConditionEvaluator[] conditions, RuleEvaluator[] rules, BlockState[] states, int x, int y, int z,
			MaterialRuleContext context) {
		return null;
	}

	/**
	 * The height tests read the block position from the context, not from the x, y, z arguments.
	 */
	public static boolean aboveY(
			int testY,
			ConditionEvaluator[] conditions, RuleEvaluator[] rules, BlockState[] states, int x, int y, int z,
			MaterialRuleContext context) {
		return context.blockY >= testY;
	}

	/**
	 * Example: testY 60, surfaceDepth 3 and multiplier 2 pass only at blockY 66 or higher.
	 */
	public static boolean aboveYWithRunDepth(
			int testY,
			int runDepthMultiplier,
			ConditionEvaluator[] conditions, RuleEvaluator[] rules, BlockState[] states, int x, int y, int z,
			MaterialRuleContext context) {
		return context.blockY >= testY + context.surfaceDepth * runDepthMultiplier;
	}

	public static boolean aboveYWithStoneDepth(
			int testY,
			ConditionEvaluator[] conditions, RuleEvaluator[] rules, BlockState[] states, int x, int y, int z,
			MaterialRuleContext context) {
		return context.blockY + context.stoneDepthAbove >= testY;
	}

	public static boolean aboveYWithRunDepthAndStoneDepth(
			int testY,
			int runDepthMultiplier,
			ConditionEvaluator[] conditions, RuleEvaluator[] rules, BlockState[] states, int x, int y, int z,
			MaterialRuleContext context) {
		// Example: testY 60, stoneDepthAbove 4, surfaceDepth 2 and multiplier 1 pass at blockY 58,
		// since 62 >= 62.
		return context.blockY + context.stoneDepthAbove >= testY + context.surfaceDepth * runDepthMultiplier;
	}

	/**
	 * Passes when the adjusted stone depth is at most offset; ceiling selects the depth measured
	 * from below instead of from above.
	 */
	public static boolean stoneDepthTest(
			int offset,
			boolean addSurfaceDepth,
			int secondaryDepthRange,
			boolean ceiling,
			ConditionEvaluator[] conditions, RuleEvaluator[] rules, BlockState[] states, int x, int y, int z,
			MaterialRuleContext context) {

		int stoneDepth = ceiling ? context.stoneDepthBelow : context.stoneDepthAbove;

		if (addSurfaceDepth) {
			stoneDepth -= context.surfaceDepth;
		}
		// (secondary + 1) * 0.5 maps -1..1 onto 0..1 before scaling by the range, and the int cast
		// truncates toward zero. Example: stoneDepthAbove 5, with surfaceDepth 3 subtracted,
		// secondary 0.0 and range 4 gives 5 - 3 - 2 = 0, which passes for offset 0.
		if (secondaryDepthRange != 0) {
			stoneDepth -= (int) ((context.getSurfaceSecondary() + 1.0) * 0.5 * (double) secondaryDepthRange);
		}

		return stoneDepth <= offset;
	}

	/**
	 * Fixed results below and above the band. In between, a random float for this block position
	 * is compared with VerticalGradientPredicate.map's probability, and the test is true when the
	 * draw is below it.
	 */
	public static boolean verticalGradientTest(
			int trueAtAndBelow,
			int falseAtAndAbove,
			PositionalRandomFactory splitter,
			ConditionEvaluator[] conditions, RuleEvaluator[] rules, BlockState[] states, int x, int y, int z,
			MaterialRuleContext context) {

		// The lower bound is checked first, so if the two bounds overlap, true wins.
		int blockY = context.blockY;
		if (blockY <= trueAtAndBelow) {
			return true;
		}
		if (blockY >= falseAtAndAbove) {
			return false;
		}

		double probability = VerticalGradientPredicate.map(blockY, trueAtAndBelow, falseAtAndAbove);
		return splitter.at(context.blockX, blockY, context.blockZ).nextFloat() < probability;

	}

	/**
	 * Same band logic as verticalGradientTest, but the float comes from AllocFreeRandom using the
	 * two Xoroshiro seed halves and the position, not from a factory's at().
	 */
	public static boolean xoroVerticalGradientTest(
			int trueAtAndBelow,
			int falseAtAndAbove,
			long seedLo,
			long seedHi,
			ConditionEvaluator[] conditions, RuleEvaluator[] rules, BlockState[] states, int x, int y, int z,
			MaterialRuleContext context) {

		int blockY = context.blockY;
		if (blockY <= trueAtAndBelow) {
			return true;
		}
		if (blockY >= falseAtAndAbove) {
			return false;
		}

		double probability = VerticalGradientPredicate.map(blockY, trueAtAndBelow, falseAtAndAbove);
		return AllocFreeRandom.nextFloatXoroshiro(seedLo, seedHi, context.blockX, blockY, context.blockZ) < probability;

	}

	/**
	 * Same band logic, with the float drawn from the legacy factory's single seed and the
	 * position.
	 */
	public static boolean checkedVerticalGradientTest(
			int trueAtAndBelow,
			int falseAtAndAbove,
			long seed,
			ConditionEvaluator[] conditions, RuleEvaluator[] rules, BlockState[] states, int x, int y, int z,
			MaterialRuleContext context) {

		int blockY = context.blockY;
		if (blockY <= trueAtAndBelow) {
			return true;
		}
		if (blockY >= falseAtAndAbove) {
			return false;
		}

		double probability = VerticalGradientPredicate.map(blockY, trueAtAndBelow, falseAtAndAbove);
		return AllocFreeRandom.nextFloatChecked(seed, context.blockX, blockY, context.blockZ) < probability;

	}

	/**
	 * Negates any condition handle of the shared shape; the boolean cast fixes invokeExact's
	 * return type to match original.
	 */
	public static boolean invert(
			MethodHandle original,
			ConditionEvaluator[] conditions, RuleEvaluator[] rules, BlockState[] states, int x, int y, int z,
			MaterialRuleContext context) throws Throwable {

		return !(boolean) original.invokeExact(conditions, rules, states, x, y, z, context);
	}

	public static boolean negativeRunDepth(
			ConditionEvaluator[] conditions, RuleEvaluator[] rules, BlockState[] states, int x, int y, int z,
			MaterialRuleContext context) {
		return context.surfaceDepth <= 0;
	}

	/**
	 * Passes at or above the context's minimum surface level.
	 */
	public static boolean surfacePredicate(
			ConditionEvaluator[] conditions, RuleEvaluator[] rules, BlockState[] states, int x, int y, int z,
			MaterialRuleContext context) {
		return context.blockY >= context.getMinSurfaceLevel();
	}

	/**
	 * Delegates to the biome's snow-temperature check at the context's block position and sea
	 * level.
	 */
	public static boolean biomeTemperaturePredicate(
			ConditionEvaluator[] conditions, RuleEvaluator[] rules, BlockState[] states, int x, int y, int z,
			MaterialRuleContext context) {
		return context.getBiome().value().coldEnoughToSnow(context.blockPos(), context.getSeaLevel());
	}

	/**
	 * Steep when either surface gradient reaches 4; a gradient of 3 on both axes does not count.
	 */
	public static boolean steepSlopePredicate(
			ConditionEvaluator[] conditions, RuleEvaluator[] rules, BlockState[] states, int x, int y, int z,
			MaterialRuleContext context) {
		return context.surfaceGradientX() >= 4 || context.surfaceGradientZ() >= 4;
	}
}
