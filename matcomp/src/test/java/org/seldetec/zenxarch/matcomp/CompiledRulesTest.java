/*
 * Runs with both random kinds and compares each block the compiled rule gives against a reference
 * built from the same sources. rules.apply first gives a PreCompileBlockStateRule, and repeated
 * applies later give a CompiledBlockStateRule; both must match the reference at every position.
 * The compiler cache is also checked: one per SurfaceSystem, stable across calls.
 */
package org.seldetec.zenxarch.matcomp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.levelgen.SurfaceRules;
import net.minecraft.world.level.levelgen.SurfaceSystem;

import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;
import org.seldetec.zenxarch.matcomp.compiler.CompiledBlockStateRule;
import org.seldetec.zenxarch.matcomp.compiler.MaterialRuleCompilerCacheHolder;
import org.seldetec.zenxarch.matcomp.compiler.PreCompileBlockStateRule;

class CompiledRulesTest {
	@ParameterizedTest
	@ValueSource(booleans = { false, true })
	void compiledRulesGiveThePlainBlocksBeforeAndAfterTheThreshold(boolean legacyRandom) {
		SurfaceSystem system = Surface.system();
		RandomState random = new RandomState(1234L, legacyRandom);
		SurfaceRules.SequenceRuleSource rules = Surface.rules();
		SurfaceRules.Context ctx = Surface.context(system, random, null, Surface.STRIPES);
		// The reference applies each source on its own and wraps the results in a SequenceRule
		// directly, instead of going through rules.apply.
		SurfaceRules.SurfaceRule plain = new SurfaceRules.SequenceRule(rules.sequence().stream().map(source -> source.apply(ctx)).toList());

		SurfaceRules.SurfaceRule precompiled = rules.apply(ctx);
		assertInstanceOf(PreCompileBlockStateRule.class, precompiled);
		Set<BlockState> seen = assertSameBlocks(ctx, plain, precompiled);
		// Nine distinct results show that every branch of the rules is exercised.
		assertEquals(9, seen.size(), "every rule is reached: " + seen);

		SurfaceRules.SurfaceRule compiled = precompiled;
		// Applies the rules again until the result becomes a CompiledBlockStateRule, with
		// 2,000,000 tries as the bound; the next line fails if that never happens.
		for (int i = 0; i < 2_000_000 && !(compiled instanceof CompiledBlockStateRule); i++) {
			compiled = rules.apply(ctx);
		}
		assertInstanceOf(CompiledBlockStateRule.class, compiled);
		assertSameBlocks(ctx, plain, compiled);

		var cache = ((MaterialRuleCompilerCacheHolder) system).zenxarch$getCache();
		assertSame(cache, ((MaterialRuleCompilerCacheHolder) system).zenxarch$getCache());
		// A fresh SurfaceSystem gets its own cache, and identical key arguments give the same
		// entry.
		assertNotSame(cache, ((MaterialRuleCompilerCacheHolder) Surface.system()).zenxarch$getCache());
		assertSame(cache.get(Surface.HEIGHTS, random, rules, Surface.BIOMES), cache.get(Surface.HEIGHTS, random, rules, Surface.BIOMES));
	}

	/**
	 * Compares the two rules at every position the context visits and returns the set of states
	 * the reference gave.
	 */
	private static Set<BlockState> assertSameBlocks(SurfaceRules.Context ctx, SurfaceRules.SurfaceRule plain, SurfaceRules.SurfaceRule compiled) {
		Set<BlockState> seen = new HashSet<>();
		Surface.forEachPosition(ctx, () -> {
			BlockState expected = plain.tryApply(ctx.blockX, ctx.blockY, ctx.blockZ);
			assertSame(expected, compiled.tryApply(ctx.blockX, ctx.blockY, ctx.blockZ), () -> "at " + ctx.blockX + " " + ctx.blockY + " " + ctx.blockZ);
			seen.add(expected);
		});
		return seen;
	}
}
