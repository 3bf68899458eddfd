/*
 * Builds one surface rule tree from lithostitched rule and condition types, and a second tree that
 * spells out the same logic with plain lambdas. It then checks that both give the same block at
 * every position of the origin chunk. The lithostitched tree first applies as a
 * PreCompileBlockStateRule. Applying it again and again must turn it into a
 * CompiledBlockStateRule. Both forms, and the two halves of its top sequence tried in order, must
 * agree with the plain tree. Contexts, chunks and the position walk come from Surface.
 */
package org.seldetec.zenxarch.matcomp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import dev.worldgen.lithostitched.impl.worldgen.bandlands.Bandlands;
import dev.worldgen.lithostitched.impl.worldgen.surface.condition.AllOfCondition;
import dev.worldgen.lithostitched.impl.worldgen.surface.condition.AnyOfCondition;
import dev.worldgen.lithostitched.impl.worldgen.surface.condition.BiomeCondition;
import dev.worldgen.lithostitched.impl.worldgen.surface.condition.SlopeCondition;
import dev.worldgen.lithostitched.impl.worldgen.surface.rule.BandlandsRule;
import dev.worldgen.lithostitched.impl.worldgen.surface.rule.ReferenceRule;

import net.minecraft.core.Holder;
import net.minecraft.core.HolderSet;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.util.InclusiveRange;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.levelgen.SurfaceRules;
import net.minecraft.world.level.levelgen.VerticalAnchor;
import net.minecraft.world.level.levelgen.placement.CaveSurface;

import org.junit.jupiter.api.Test;
import org.seldetec.zenxarch.matcomp.compiler.CompiledBlockStateRule;
import org.seldetec.zenxarch.matcomp.compiler.PreCompileBlockStateRule;
import org.seldetec.zenxarch.matcomp.context.MaterialRuleContextExtension;

class LithostitchedTest {
	private static final SurfaceRules.ConditionSource FLOOR = new SurfaceRules.StoneDepthCheck(0, false, 0, CaveSurface.FLOOR);
	private static final SurfaceRules.ConditionSource Y63 = new SurfaceRules.YConditionSource(VerticalAnchor.absolute(63), 0, false);
	/**
	 * Three bands, which is why the plain tree picks one with floorMod by 3.
	 */
	private static final Bandlands BANDS = new Bandlands(List.of(Surface.RED, Surface.WHITE, Surface.WHITE));

	@SafeVarargs
	private static HolderSet<Biome> biomes(Holder<Biome>... biomes) {
		return HolderSet.direct(biomes);
	}

	private static SurfaceRules.RuleSource test(SurfaceRules.ConditionSource condition, SurfaceRules.RuleSource then) {
		return new SurfaceRules.TestRuleSource(condition, then);
	}

	/**
	 * Wraps a value in a registry reference under a registry key named test, because ReferenceRule
	 * and BandlandsRule take holders here rather than bare values.
	 */
	private static <T> Holder<T> holder(String id, T value) {
		return new Holder.Reference<>(ResourceKey.create(ResourceKey.createRegistryKey(Identifier.withDefaultNamespace("test")), Identifier.withDefaultNamespace(id)), value);
	}

	/**
	 * Each apply asks the function for a supplier for that context and returns its getAsBoolean as
	 * the condition, so the plain tree's conditions are bare lambdas.
	 */
	private static SurfaceRules.ConditionSource plain(java.util.function.Function<SurfaceRules.Context, java.util.function.BooleanSupplier> test) {
		return ctx -> test.apply(ctx)::getAsBoolean;
	}

	@Test
	void lithostitchedRulesGiveThePlainBlocksThroughTheMixinsAndTheCompiler() {
		var all = biomes(Surface.PLAINS_H, Surface.DESERT_H, Surface.SNOWY_H, Surface.BADLANDS_H);
		// The plain tree below mirrors each entry in order: desert floor sand, the bands when any
		// of an empty biome set, badlands or cold holds, gravel on slopes of 3 or more at the
		// floor, grass at the floor from 63 up, and stone otherwise.
		var rules = new SurfaceRules.SequenceRuleSource(List.of(
				new ReferenceRule(List.of(holder("desert", test(new BiomeCondition(biomes(Surface.DESERT_H)), test(FLOOR, new SurfaceRules.BlockRuleSource(Surface.SAND)))),
						holder("bands", test(new AnyOfCondition(List.of(new BiomeCondition(biomes()), new BiomeCondition(biomes(Surface.BADLANDS_H)), SurfaceRules.Temperature.INSTANCE)), new BandlandsRule(holder("bandlands", BANDS)))))),
				test(new AllOfCondition(List.of(new SlopeCondition(new InclusiveRange<>(3, 100)), new BiomeCondition(all), FLOOR)), new SurfaceRules.BlockRuleSource(Surface.GRAVEL)),
				test(new AllOfCondition(List.of(Y63, FLOOR)), new SurfaceRules.BlockRuleSource(Surface.GRASS)),
				new SurfaceRules.BlockRuleSource(Surface.STONE)));

		// The region's chunk sections hold plains in every cell, while the context's biome lookup
		// uses STRIPES. The included-biome set given just after lists all four biomes.
		SurfaceRules.Context ctx = Surface.context(Surface.system(), new RandomState(7L, false), Surface.region((x, y, z) -> Surface.PLAINS_H).getChunk(0, 0), Surface.STRIPES);
		((MaterialRuleContextExtension) ctx).zenxarch$setIncludedBiomes(Set.of(Surface.PLAINS_H, Surface.DESERT_H, Surface.SNOWY_H, Surface.BADLANDS_H));
		// Surface.region filled this heightmap with each column's preliminary surface plus one.
		Heightmap heights = ctx.chunk.getOrCreateHeightmapUnprimed(Heightmap.Types.WORLD_SURFACE_WG);
		// Applied once and captured by the plain lambdas, so each test reads the context as the
		// walk updates it.
		SurfaceRules.Condition floor = FLOOR.apply(ctx), y63 = Y63.apply(ctx), cold = SurfaceRules.Temperature.INSTANCE.apply(ctx);
		SurfaceRules.ConditionSource slope = plain(c -> () -> {
			// Neighbours are clamped to 0..15, so an edge column samples itself on the outer side.
			// For x = 0 the west sample is column 0 again.
			int x = c.blockX & 15, z = c.blockZ & 15;
			int[] around = { heights.getFirstAvailable(x, Math.max(z - 1, 0)), heights.getFirstAvailable(x, Math.min(z + 1, 15)), heights.getFirstAvailable(Math.max(x - 1, 0), z), heights.getFirstAvailable(Math.min(x + 1, 15), z) };
			// Slope is the spread of the four neighbour heights: 70, 72, 71 and 74 give 4, which
			// passes the test of 3 or more.
			int value = Arrays.stream(around).max().getAsInt() - Arrays.stream(around).min().getAsInt();
			return value >= 3 && floor.test();
		});
		SurfaceRules.SurfaceRule plain = new SurfaceRules.SequenceRuleSource(List.of(
				test(plain(c -> () -> c.biome.get() == Surface.DESERT_H && floor.test()), new SurfaceRules.BlockRuleSource(Surface.SAND)),
				test(plain(c -> () -> c.biome.get() == Surface.BADLANDS_H || cold.test()), c -> (x, y, z) -> BANDS.bands().get(Math.floorMod(y + (int) (3 * c.system.getSurfaceSecondary(x, z)), 3))),
				test(slope, new SurfaceRules.BlockRuleSource(Surface.GRAVEL)),
				test(plain(c -> () -> y63.test() && floor.test()), new SurfaceRules.BlockRuleSource(Surface.GRASS)),
				new SurfaceRules.BlockRuleSource(Surface.STONE))).apply(ctx);

		// The first apply must already give the precompiled form, and that form must still give
		// the plain blocks.
		SurfaceRules.SurfaceRule compiled = rules.apply(ctx);
		assertInstanceOf(PreCompileBlockStateRule.class, compiled);
		// Asserting the full set of expected blocks shows the walk reached every branch of the
		// plain tree, so every branch is compared.
		assertEquals(Set.of(Surface.SAND, Surface.RED, Surface.WHITE, Surface.GRAVEL, Surface.GRASS, Surface.STONE), assertSameBlocks(ctx, plain, compiled));
		// Re-applies until the compiled form appears, capped at two million tries so a compiled
		// form that never appears ends in the failed assertion that follows.
		for (int i = 0; i < 2_000_000 && !(compiled instanceof CompiledBlockStateRule); i++) {
			compiled = rules.apply(ctx);
		}
		assertInstanceOf(CompiledBlockStateRule.class, compiled);
		assertSameBlocks(ctx, plain, compiled);
		// Applies each half of the top sequence on its own. Tried in order, they must agree with
		// the plain tree wherever one of them gives a block.
		assertSameBlocks(ctx, plain, rules.sequence().getFirst().apply(ctx), rules.sequence().get(1).apply(ctx));
	}

	/** The rules tried in order must give the plain rule's block at every position. */
	private static Set<BlockState> assertSameBlocks(SurfaceRules.Context ctx, SurfaceRules.SurfaceRule plain, SurfaceRules.SurfaceRule... rules) {
		Set<BlockState> seen = new HashSet<>();
		Surface.forEachPosition(ctx, () -> {
			BlockState expected = plain.tryApply(ctx.blockX, ctx.blockY, ctx.blockZ);
			BlockState actual = null;
			// Stops at the first rule that gives a non-null block, the way a sequence would.
			for (int i = 0; i < rules.length && actual == null; i++) {
				actual = rules[i].tryApply(ctx.blockX, ctx.blockY, ctx.blockZ);
			}
			// With a single rule, a null must match a null expected block. With several, positions
			// where none answers are skipped.
			if (rules.length == 1 || actual != null) {
				assertSame(expected, actual, () -> "at " + ctx.blockX + " " + ctx.blockY + " " + ctx.blockZ);
			}
			// The expected block is recorded even when the comparison was skipped, so the returned
			// set comes from the plain tree alone.
			seen.add(expected);
		});
		return seen;
	}
}
