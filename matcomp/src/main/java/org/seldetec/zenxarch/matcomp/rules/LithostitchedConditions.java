/*
 * Compiles all-of, any-of and slope condition sources into runtime Conditions. Subconditions that
 * come back as BiomePredicate's constant sentinels are dropped, or they decide the whole result. A
 * compiled slope condition caches its answer per column, using the context's lastUpdateXZ counter.
 */
package org.seldetec.zenxarch.matcomp.rules;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.util.List;

import net.minecraft.core.HolderSet;
import net.minecraft.util.InclusiveRange;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.SurfaceRules;

public final class LithostitchedConditions {
	public interface AllOfCondition extends SurfaceRules.ConditionSource {
		List<SurfaceRules.ConditionSource> conditions();

	}

	public interface AnyOfCondition extends SurfaceRules.ConditionSource {
		List<SurfaceRules.ConditionSource> conditions();
	}

	public interface SlopeCondition extends SurfaceRules.ConditionSource {
		InclusiveRange<Integer> threshold();
	}

	/**
	 * Mutable cache cell shared by one SlopeConditionImpl: key is the lastUpdateXZ value it was
	 * computed for, and value is the cached result.
	 */
	private static class XZCache {
		boolean value;
		long key;

		public XZCache(long key) {
			this.key = key;
		}
	}

	/**
	 * Sources are applied in order and compilation stops at the first ALWAYS_FALSE, so later
	 * sources are never applied. Example: [TRUE, X] returns X alone, and an empty or all-TRUE list
	 * returns ALWAYS_TRUE.
	 */
	public static SurfaceRules.Condition compileAllofCondition(List<SurfaceRules.ConditionSource> conditions, SurfaceRules.Context ctx) {
		int size = conditions.size();
		ObjectArrayList<SurfaceRules.Condition> resConditions = new ObjectArrayList<>(size);
		for (int i = 0; i < size; i++) {
			SurfaceRules.Condition next = conditions.get(i).apply(ctx);
			if (next == BiomePredicate.ALWAYS_FALSE) {
				return BiomePredicate.ALWAYS_FALSE;
			} else if (next != BiomePredicate.ALWAYS_TRUE) {
				resConditions.add(next);
			}
		}
		int resSize = resConditions.size();
		if (resSize == 1) {
			return resConditions.getFirst();
		} else if (resSize == 0) {
			return BiomePredicate.ALWAYS_TRUE;
		}
		return new AllOfConditionImpl(resConditions.toArray(SurfaceRules.Condition[]::new));
	}

	/**
	 * Mirror of compileAllofCondition: ALWAYS_TRUE short-circuits and ALWAYS_FALSE entries are
	 * dropped. Example: [FALSE, X] returns X, and an empty or all-FALSE list returns ALWAYS_FALSE.
	 */
	public static SurfaceRules.Condition compileAnyofCondition(List<SurfaceRules.ConditionSource> conditions, SurfaceRules.Context ctx) {
		int size = conditions.size();
		ObjectArrayList<SurfaceRules.Condition> resConditions = new ObjectArrayList<>(size);
		for (int i = 0; i < size; i++) {
			SurfaceRules.Condition next = conditions.get(i).apply(ctx);
			if (next == BiomePredicate.ALWAYS_FALSE) {
				continue;
			} else if (next == BiomePredicate.ALWAYS_TRUE) {
				return BiomePredicate.ALWAYS_TRUE;
			}
			resConditions.add(next);
		}
		int resSize = resConditions.size();
		if (resSize == 1) {
			return resConditions.getFirst();
		} else if (resSize == 0) {
			return BiomePredicate.ALWAYS_FALSE;
		}
		return new AnyOfConditionImpl(resConditions.toArray(SurfaceRules.Condition[]::new));
	}

	public interface LithostitchedBiomeCondition extends SurfaceRules.ConditionSource {
		HolderSet<Biome> biomes();
	}

	/**
	 * Tests the remaining conditions in source order and stops at the first false one.
	 */
	public record AllOfConditionImpl(SurfaceRules.Condition[] conditions) implements SurfaceRules.Condition {
		@Override
		public boolean test() {
			for (int i = 0; i < conditions.length; i++) {
				if (!conditions[i].test()) return false;
			}
			return true;
		}
	}

	/**
	 * Tests the conditions in source order and stops at the first true one.
	 */
	public record AnyOfConditionImpl(SurfaceRules.Condition[] conditions) implements SurfaceRules.Condition {
		@Override
		public boolean test() {
			for (int i = 0; i < conditions.length; i++) {
				if (conditions[i].test()) return true;
			}
			return false;
		}
	}

	public static SurfaceRules.Condition compileSlopeCondition(InclusiveRange<Integer> range, SurfaceRules.Context ctx) {
		return new SlopeConditionImpl(ctx, range.minInclusive(), range.maxInclusive());
	}

	public record SlopeConditionImpl(SurfaceRules.Context ctx, int min, int max, XZCache cache) implements SurfaceRules.Condition {
		public SlopeConditionImpl(SurfaceRules.Context ctx, int min, int max) {
			// Starting one below the current lastUpdateXZ makes the first test on the current
			// column miss the cache and compute.
			this(ctx, min, max, new XZCache(ctx.lastUpdateXZ - 1));
		}
		boolean compute() {
			// Samples the four neighbours of the current column in the chunk's WORLD_SURFACE_WG
			// heightmap. Neighbours are clamped to 0..15, so at a chunk edge the column itself
			// stands in. Example: north 70, south 64, west 66, east 68 give a slope of 70-64=6,
			// which passes for a range of 4..8.
			Heightmap heightmap = ctx.chunk.getOrCreateHeightmapUnprimed(Heightmap.Types.WORLD_SURFACE_WG);
			int x = ctx.blockX & 15;
			int z = ctx.blockZ & 15;
			int north = heightmap.getFirstAvailable(x, Math.max(z - 1, 0));
			int south = heightmap.getFirstAvailable(x, Math.min(z + 1, 15));
			int west = heightmap.getFirstAvailable(Math.max(x - 1, 0), z);
			int east = heightmap.getFirstAvailable(Math.min(x + 1, 15), z);
			int value = Math.max(Math.max(north, south), Math.max(east, west))
					- Math.min(Math.min(north, south), Math.min(east, west));
			return value >= min && value <= max;
		}
		@Override
		public boolean test() {
			// The slope is recomputed only when the context has moved to a new column; repeated
			// tests at different y in the same column reuse the cached value.
			if (cache.key != ctx.lastUpdateXZ) {
				cache.value = compute();
				cache.key = ctx.lastUpdateXZ;
			}
			return cache.value;
		}
	}
}
