/*
 * Static helpers that each take a SurfaceRules.Context as their last argument and either read one
 * of its block fields or evaluate a per-block predicate against it. The gradient predicates settle
 * the fixed bands above and below first and draw a coordinate-seeded random float only between
 * them. The private constructor keeps the class from being instantiated.
 */
package org.seldetec.zenxarch.matcomp.compiler;

import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.levelgen.SurfaceRules;

import org.seldetec.zenxarch.matcomp.context.MaterialRuleContextExtension;
import org.seldetec.zenxarch.matcomp.rules.VerticalGradientPredicate;
import org.seldetec.zenxarch.matcomp.util.AllocFreeRandom;

public final class MaterialRuleCompilerFunctions {

	private MaterialRuleCompilerFunctions() {
	}

	public static int loadX(SurfaceRules.Context ctx) {
		return ctx.blockX;
	}

	public static int loadY(SurfaceRules.Context ctx) {
		return ctx.blockY;
	}

	public static int loadZ(SurfaceRules.Context ctx) {
		return ctx.blockZ;
	}

	public static int loadStoneDepthAbove(SurfaceRules.Context ctx) {
		return ctx.stoneDepthAbove;
	}

	public static int loadStoneDepthBelow(SurfaceRules.Context ctx) {
		return ctx.stoneDepthBelow;
	}

	public static int loadRunDepth(SurfaceRules.Context ctx) {
		return ctx.surfaceDepth;
	}

	public static int loadFluidHeight(SurfaceRules.Context ctx) {
		return ctx.waterHeight;
	}

	/**
	 * Maps the secondary surface value v to (v + 1) * 0.5 * range, truncated toward zero; for
	 * example, v = 0 with range 10 gives 5, and v = -1 gives 0.
	 */
	public static int getMultipliedSecondaryDepthRange(int secondaryDepthRange, SurfaceRules.Context ctx) {
		return (int) ((ctx.getSurfaceSecondary() + 1.0) * 0.5 * secondaryDepthRange);
	}

	/**
	 * For example, with trueAtAndBelow = 0 and falseAtAndAbove = 10, y = 0 gives true, y = 10
	 * gives false, and y = 5 compares a random float from both seed halves and the block position
	 * against the mapped probability.
	 */
	public static boolean xoroVerticalGradient(int trueAtAndBelow, int falseAtAndAbove, long seedLo, long seedHi,
			SurfaceRules.Context context) {
		final int blockY = context.blockY;
		// The lower bound is tested first, so if the bounds overlap, a y at or below
		// trueAtAndBelow is always true.
		if (blockY <= trueAtAndBelow) {
			return true;
		} else if (blockY >= falseAtAndAbove) {
			return false;
		} else {
			final double probability = VerticalGradientPredicate.map(blockY, trueAtAndBelow, falseAtAndAbove);
			return AllocFreeRandom.nextFloatXoroshiro(seedLo, seedHi, context.blockX, blockY, context.blockZ) < probability;
		}
	}

	/**
	 * Same banding as xoroVerticalGradient, but the random float comes from a single seed through
	 * nextFloatChecked.
	 */
	public static boolean checkedVerticalGradient(int trueAtAndBelow, int falseAtAndAbove, long seed, SurfaceRules.Context context) {
		final int blockY = context.blockY;
		if (blockY <= trueAtAndBelow) {
			return true;
		} else if (blockY >= falseAtAndAbove) {
			return false;
		} else {
			final double probability = VerticalGradientPredicate.map(blockY, trueAtAndBelow, falseAtAndAbove);
			return AllocFreeRandom.nextFloatChecked(seed, context.blockX, blockY, context.blockZ) < probability;
		}
	}

	public static boolean negativeRunDepth(SurfaceRules.Context context) {
		// A run depth of exactly zero also counts as true.
		return context.surfaceDepth <= 0;
	}

	public static boolean surfacePredicate(SurfaceRules.Context context) {
		return context.blockY >= context.getMinSurfaceLevel();
	}

	public static boolean biomeTemperaturePredicate(SurfaceRules.Context context) {
		// The cast throws ClassCastException unless the context implements
		// MaterialRuleContextExtension, and the call overwrites the context's shared mutable pos
		// with the current block coordinates.
		return ((MaterialRuleContextExtension)context).zenxarch$getCurrentBiome().value().coldEnoughToSnow(
				context.pos.set(context.blockX, context.blockY, context.blockZ),
				context.getSeaLevel());
	}

	public static boolean steepSlopePredicate(SurfaceRules.Context context) {
		return context.steep.test();
	}
}
