/*
 * Checks the biome data that the surface context gives rules. buildSurface runs surface generation
 * with a rule that compares the context's current biome against a vanilla BiomeManager at every
 * position it is tried, then returns the captured context. The tests check the included biomes for
 * one or several biomes, and which biomes count as possible. They also check how biome conditions
 * fold into the ALWAYS_FALSE or ALWAYS_TRUE constants, or stay a real predicate.
 */
package org.seldetec.zenxarch.matcomp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.server.level.WorldGenRegion;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.BiomeManager;
import net.minecraft.world.level.chunk.status.ChunkStatusTasks;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.levelgen.SurfaceRules;

import org.junit.jupiter.api.Test;
import org.seldetec.zenxarch.matcomp.context.MaterialRuleContextExtension;
import org.seldetec.zenxarch.matcomp.rules.BiomePredicate;
import org.seldetec.zenxarch.matcomp.rules.VanillaBiomePredicate;

class BiomesTest {
	private static final long SEED = 42L;

	/** Builds the surface of the region's center chunk with a rule that checks each position's biome; gives the context. */
	private static SurfaceRules.Context buildSurface(WorldGenRegion region) {
		// This BiomeManager uses the same seed and region as generation and serves as the
		// reference biome for each position.
		BiomeManager vanilla = new BiomeManager(region, SEED);
		// One-element arrays let the lambda store the context and count positions, since captured
		// locals must be effectively final.
		SurfaceRules.Context[] context = new SurfaceRules.Context[1];
		int[] positions = new int[1];
		ChunkStatusTasks.generateSurface(region, SEED, Surface.system(), new RandomState(SEED, false), Surface.BIOMES, Surface.HEIGHTS, Surface.NOISE, ctx -> {
			context[0] = ctx;
			return (x, y, z) -> {
				assertSame(vanilla.getBiome(new BlockPos(x, y, z)), ((MaterialRuleContextExtension) ctx).zenxarch$getCurrentBiome(), () -> x + " " + y + " " + z);
				positions[0]++;
				// Returning null means the rule never picks a block, so it only observes.
				return null;
			};
		});
		assertEquals(256 * 66, positions[0], 256 * 140);
		return context[0];
	}

	@Test
	void eachPositionGetsTheVanillaBiomeWithOneBiomeAndWithSeveral() {
		SurfaceRules.Context one = buildSurface(Surface.region((x, y, z) -> Surface.SNOWY_H));
		assertEquals(Set.of(Surface.SNOWY_H), ((MaterialRuleContextExtension) one).zenxarch$getIncludedBiomes());

		List<Holder<Biome>> biomes = List.of(Surface.PLAINS_H, Surface.DESERT_H, Surface.SNOWY_H);
		// The biome varies with x, z and y. For example, x=2, z=3, y=8 give 1+1+1=3, floorMod 3
		// gives 0, which is plains.
		SurfaceRules.Context several = buildSurface(Surface.region((x, y, z) -> biomes.get(Math.floorMod((x >> 1) + (z / 3) + (y >> 3), 3))));
		assertEquals(Set.copyOf(biomes), Set.copyOf(((MaterialRuleContextExtension) several).zenxarch$getIncludedBiomes()));
	}

	@Test
	void possibleBiomesAreThoseInThePalettesAndFoldBiomeConditions() {
		// Palettes may list biomes that no cell uses: those are not possible.
		WorldGenRegion region = Surface.region((x, y, z) -> Surface.PLAINS_H);
		// This section lists plains and snowy in its palette, but every cell is plains, so snowy
		// must not become possible through it.
		region.getChunk(0, 0).getSections()[3] = Surface.section(List.of(Surface.PLAINS_H, Surface.SNOWY_H), 1, (x, y, z) -> Surface.PLAINS_H, 0, -1, 0);
		// This palette lists badlands and snowy, and every cell is snowy, so only snowy becomes
		// possible through it.
		region.getChunk(-1, 0).getSections()[9] = Surface.section(List.of(Surface.BADLANDS_H, Surface.SNOWY_H), 1, (x, y, z) -> Surface.SNOWY_H, -1, 5, 0);
		// Cells alternate desert and plains by even or odd y, so badlands is listed but unused.
		region.getChunk(1, 1).getSections()[5] = Surface.section(List.of(Surface.BADLANDS_H, Surface.DESERT_H, Surface.PLAINS_H), 2, (x, y, z) -> y % 2 == 0 ? Surface.DESERT_H : Surface.PLAINS_H, 1, 1, 1);
		SurfaceRules.Context ctx = buildSurface(region);
		// Badlands is absent even though two palettes list it.
		assertEquals(Set.of(Surface.PLAINS_H, Surface.DESERT_H, Surface.SNOWY_H), Set.copyOf(ctx.possibleBiomes));
		// A condition on only impossible biomes folds to ALWAYS_FALSE, and one covering every
		// possible biome folds to ALWAYS_TRUE.
		assertSame(BiomePredicate.ALWAYS_FALSE, new SurfaceRules.BiomeConditionSource(List.of(Surface.BADLANDS)).apply(ctx));
		assertSame(BiomePredicate.ALWAYS_TRUE, new SurfaceRules.BiomeConditionSource(List.of(Surface.PLAINS, Surface.DESERT, Surface.SNOWY)).apply(ctx));
		// A strict subset of the possible biomes still needs a per-position test.
		assertInstanceOf(VanillaBiomePredicate.class, new SurfaceRules.BiomeConditionSource(List.of(Surface.DESERT)).apply(ctx));
	}
}
