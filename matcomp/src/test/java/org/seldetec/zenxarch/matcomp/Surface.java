/*
 * Holds the fixtures the matcomp tests share: block states, four biomes registered in a local
 * registry, a generation context built from -64 and 384, and a noise chunk. It assembles surface
 * rule contexts, a vanilla-like rule tree, and a 3x3 region of chunks. The region's sections are
 * filled cell by cell from a biome function, and its heightmaps follow the noise chunk's
 * preliminary surface. forEachPosition moves one context through the origin chunk column by
 * column, top down, updating it before each run of the action. The tests use that walk to compare
 * rules position by position.
 */
package org.seldetec.zenxarch.matcomp;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.WorldGenRegion;
import net.minecraft.util.SimpleBitStorage;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.LevelChunkSection;
import net.minecraft.world.level.chunk.LinearPalette;
import net.minecraft.world.level.chunk.PalettedContainer;
import net.minecraft.world.level.chunk.status.ChunkStatus;
import net.minecraft.world.level.levelgen.NoiseChunk;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.levelgen.SurfaceRules;
import net.minecraft.world.level.levelgen.SurfaceSystem;
import net.minecraft.world.level.levelgen.VerticalAnchor;
import net.minecraft.world.level.levelgen.WorldGenerationContext;
import net.minecraft.world.level.levelgen.placement.CaveSurface;

/** Blocks, biomes and a surface rule tree shared by the tests. */
final class Surface {
	/**
	 * Each state comes from its own new Block, so tests can compare results by identity with
	 * assertSame.
	 */
	static final BlockState STONE = block("stone"), DIRT = block("dirt"), GRASS = block("grass_block"), SAND = block("sand"),
			SNOW = block("snow_block"), GRAVEL = block("gravel"), BEDROCK = block("bedrock"), RED = block("red_terracotta"), WHITE = block("white_terracotta");
	static final ResourceKey<Registry<Biome>> BIOME = ResourceKey.createRegistryKey(Identifier.withDefaultNamespace("worldgen/biome"));
	static final ResourceKey<Biome> PLAINS = ResourceKey.create(BIOME, Identifier.withDefaultNamespace("plains")),
			DESERT = ResourceKey.create(BIOME, Identifier.withDefaultNamespace("desert")),
			SNOWY = ResourceKey.create(BIOME, Identifier.withDefaultNamespace("snowy_plains")),
			BADLANDS = ResourceKey.create(BIOME, Identifier.withDefaultNamespace("badlands"));
	static final Registry<Biome> BIOMES = new Registry<>();
	/**
	 * The registered holders are what the contexts, sections and biome lookups hand out, so tests
	 * compare biomes against these by identity.
	 */
	static final Holder<Biome> PLAINS_H = Registry.register(BIOMES, PLAINS, new Biome(0.8f)), DESERT_H = Registry.register(BIOMES, DESERT, new Biome(2f)),
			SNOWY_H = Registry.register(BIOMES, SNOWY, new Biome(0f)), BADLANDS_H = Registry.register(BIOMES, BADLANDS, new Biome(2f));
	static final WorldGenerationContext HEIGHTS = new WorldGenerationContext(-64, 384);
	static final NoiseChunk NOISE = new NoiseChunk(66);

	private Surface() {}

	private static BlockState block(String id) {
		return new Block(Identifier.withDefaultNamespace(id)).defaultBlockState();
	}

	static SurfaceSystem system() {
		return new SurfaceSystem(63, new BlockState[] { RED, WHITE, RED, SAND });
	}

	/** Biomes in diagonal stripes of 8 blocks. */
	static final Function<BlockPos, Holder<Biome>> STRIPES = pos -> List.of(PLAINS_H, DESERT_H, SNOWY_H, BADLANDS_H).get(Math.floorMod((pos.getX() + pos.getZ()) >> 3, 4));

	/**
	 * Pairs the caller's system, random state, chunk and biome lookup with the shared noise chunk,
	 * biome registry and heights. Probe passes a null chunk here.
	 */
	static SurfaceRules.Context context(SurfaceSystem system, RandomState random, ChunkAccess chunk, Function<BlockPos, Holder<Biome>> biomes) {
		return new SurfaceRules.Context(system, random, chunk, NOISE, biomes, BIOMES, HEIGHTS);
	}

	private static SurfaceRules.RuleSource test(SurfaceRules.ConditionSource condition, SurfaceRules.RuleSource then) {
		return new SurfaceRules.TestRuleSource(condition, then);
	}

	private static SurfaceRules.RuleSource block(BlockState state) {
		return new SurfaceRules.BlockRuleSource(state);
	}

	private static SurfaceRules.ConditionSource biome(ResourceKey<Biome> biome) {
		return new SurfaceRules.BiomeConditionSource(List.of(biome));
	}

	private static final SurfaceRules.ConditionSource FLOOR = new SurfaceRules.StoneDepthCheck(0, false, 0, CaveSurface.FLOOR);

	/** A vanilla-like tree: bedrock gradient, badlands bands, desert sand, snow, grass, dirt, stone. */
	static SurfaceRules.SequenceRuleSource rules() {
		// Entries are tried in order and the first one that gives a block wins. The bedrock
		// gradient comes before any biome rule, and plain stone is the final fallback.
		return new SurfaceRules.SequenceRuleSource(List.of(
				test(new SurfaceRules.VerticalGradientConditionSource(Identifier.withDefaultNamespace("bedrock_floor"), VerticalAnchor.aboveBottom(0), VerticalAnchor.aboveBottom(5)), block(BEDROCK)),
				test(biome(BADLANDS), test(new SurfaceRules.YConditionSource(VerticalAnchor.absolute(60), 1, true), SurfaceRules.Bandlands.INSTANCE)),
				test(biome(DESERT), test(new SurfaceRules.StoneDepthCheck(0, true, 6, CaveSurface.FLOOR), block(SAND))),
				test(new SurfaceRules.NotConditionSource(new SurfaceRules.WaterConditionSource(-1, 0, false)), test(FLOOR, block(GRAVEL))),
				test(SurfaceRules.Temperature.INSTANCE, test(FLOOR, block(SNOW))),
				test(SurfaceRules.Steep.INSTANCE, test(FLOOR, block(STONE))),
				test(new SurfaceRules.YConditionSource(VerticalAnchor.absolute(63), -1, false), test(new SurfaceRules.NotConditionSource(SurfaceRules.Hole.INSTANCE), test(FLOOR, block(GRASS)))),
				test(SurfaceRules.AbovePreliminarySurface.INSTANCE, test(new SurfaceRules.StoneDepthCheck(0, true, 0, CaveSurface.FLOOR), block(DIRT))),
				test(new SurfaceRules.StoneDepthCheck(0, false, 0, CaveSurface.CEILING), block(GRAVEL)),
				block(STONE)));
	}

	/** Walks every column of the chunk at the origin from its surface down to the bottom, as the surface builder does. */
	static void forEachPosition(SurfaceRules.Context ctx, Runnable action) {
		for (int x = 0; x < 16; x++) {
			for (int z = 0; z < 16; z++) {
				ctx.updateXZ(x, z);
				// The top of each column is the preliminary surface, one below the height that
				// region writes into the heightmap for the same column.
				int surface = NOISE.preliminarySurfaceLevel(x, z);
				// Inclusive of -64, so a surface at 70 gives 135 positions.
				for (int y = surface; y >= -64; y--) {
					// With surface 70 and y 68 the first two arguments are 3 and 133. The third is
					// 63 when the surface is below 63, and Integer.MIN_VALUE otherwise.
					ctx.updateY(surface - y + 1, y + 65, surface < 63 ? 63 : Integer.MIN_VALUE, x, y, z);
					action.run();
				}
			}
		}
	}

	/** The biome of a 4x4x4 cell by quart coordinates. */
	interface CellBiomes {
		Holder<Biome> at(int quartX, int quartY, int quartZ);
	}

	/** A section whose cells hold the given palette's biomes, ids packed at the given width. */
	static LevelChunkSection section(List<Holder<Biome>> palette, int bits, CellBiomes biomes, int sectionX, int sectionY, int sectionZ) {
		// 64 entries, one per 4x4x4 cell of a 16-block section, each an index into the palette.
		var container = new PalettedContainer<>(new PalettedContainer.Data<>(null, new SimpleBitStorage(bits, 64), new LinearPalette<>(palette)), 2);
		for (int i = 0; i < 64; i++) {
			// Index i splits as x from bits 0-1, z from bits 2-3 and y from bits 4-5. For example,
			// i = 37 gives x 1, z 1 and y 2, and the biome is asked at the section's quart origin
			// plus those offsets.
			container.set(i & 3, i >> 4, i >> 2 & 3, biomes.at(sectionX * 4 + (i & 3), sectionY * 4 + (i >> 4), sectionZ * 4 + (i >> 2 & 3)));
		}
		return new LevelChunkSection(container);
	}

	/** The 3x3 chunks around the origin chunk, with biomes in every section, their surface heights in the heightmap. */
	static WorldGenRegion region(CellBiomes biomes) {
		Map<ChunkPos, ChunkAccess> chunks = new HashMap<>();
		for (int cx = -1; cx <= 1; cx++) {
			for (int cz = -1; cz <= 1; cz++) {
				// 24 sections with section y running from -4 give 384 blocks, starting at the -4
				// handed to the chunk.
				LevelChunkSection[] sections = new LevelChunkSection[24];
				for (int i = 0; i < 24; i++) {
					sections[i] = section(List.of(PLAINS_H, DESERT_H, SNOWY_H, BADLANDS_H), 2, biomes, cx, i - 4, cz);
				}
				ChunkAccess chunk = new ChunkAccess(new ChunkPos(cx, cz), sections, -4);
				chunk.setPersistedStatus(ChunkStatus.BIOMES);
				for (int x = 0; x < 16; x++) {
					for (int z = 0; z < 16; z++) {
						// Uses world coordinates cx * 16 + x, so neighbouring chunks agree with
						// the noise the origin walk reads.
						chunk.getOrCreateHeightmapUnprimed(net.minecraft.world.level.levelgen.Heightmap.Types.WORLD_SURFACE_WG).setHeight(x, z, NOISE.preliminarySurfaceLevel(cx * 16 + x, cz * 16 + z) + 1);
					}
				}
				chunks.put(chunk.getPos(), chunk);
			}
		}
		// The region is centred on the origin chunk, with one chunk on each side.
		return new WorldGenRegion(chunks, new ChunkPos(0, 0));
	}
}
