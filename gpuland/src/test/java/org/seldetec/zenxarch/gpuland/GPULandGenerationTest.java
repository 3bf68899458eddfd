/*
 * Decodes the shipped gpuland world preset's overworld generator and checks its output against
 * surface, a Java copy of the shader's height rule. The first test runs biome creation and noise
 * fill for two chunks, then checks heights, top and bottom blocks, the empty top section and the
 * height-based biome choice. The second test checks which of carvers, surface and decoration run
 * under different enabledStages settings. The Vulkan instance is closed once, after all tests.
 */
package org.seldetec.zenxarch.gpuland;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.serialization.JsonOps;

import java.io.InputStreamReader;
import java.io.Reader;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.RegistryOps;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.NoiseGeneratorSettings;
import net.minecraft.world.level.levelgen.WorldOptions;
import net.minecraft.world.level.levelgen.structure.StructureCheck;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class GPULandGenerationTest {
	private static final long SEED = 0x5DEECE66DL;
	private static final Registry<Biome> BIOMES = new Registry<>();
	private static final Registry<NoiseGeneratorSettings> SETTINGS = new Registry<>();
	/**
	 * Both biomes are registered into BIOMES, so the preset's biome references resolve during
	 * decode.
	 */
	private static final Holder<Biome> PLAINS = Registry.register(BIOMES, ResourceKey.create(Registries.BIOME, Identifier.parse("plains")), new Biome(0.8f));
	private static final Holder<Biome> MEADOW = Registry.register(BIOMES, ResourceKey.create(Registries.BIOME, Identifier.parse("meadow")), new Biome(0.5f));

	@BeforeAll
	static void start() {
		// Forces Started's static initializer, which runs the host start once per JVM; the
		// overworld noise settings are then registered so that decode can find them.
		Started.ensure();
		Registry.register(SETTINGS, ResourceKey.create(Registries.NOISE_SETTINGS, Identifier.parse("overworld")), new NoiseGeneratorSettings());
	}

	@AfterAll
	static void stop() {
		// Closes the Vulkan instance held by GPUInstanceSupplier.
		GPUInstanceSupplier.close();
	}

	private static JsonObject presetGenerator() throws Exception {
		// Each call parses the file again, so the changes the second test makes to its copy do not
		// reach other calls.
		try (Reader reader = new InputStreamReader(GPULandGenerationTest.class.getResourceAsStream("/data/zenxarch/worldgen/world_preset/gpuland.json"))) {
			return JsonParser.parseReader(reader).getAsJsonObject().getAsJsonObject("dimensions")
					.getAsJsonObject("minecraft:overworld").getAsJsonObject("generator");
		}
	}

	private static GPULandGenerator decode(JsonObject generator) {
		// The ops carry the biome and noise-settings registries, and getOrThrow throws if the json
		// fails to decode.
		return (GPULandGenerator) ChunkGenerator.CODEC.parse(RegistryOps.create(JsonOps.INSTANCE, Map.of(Registries.BIOME, BIOMES, Registries.NOISE_SETTINGS, SETTINGS)), generator).getOrThrow();
	}

	/** The shipped shader's terrain height. */
	private static int surface(int x, int z) {
		// SEED & 63 is 45 and SEED >> 6 & 63 is 25, and each term ranges from 0 to 8, so heights
		// run from 60 to 76. At x = 0, z = 0: |45 - 32| / 4 = 3 and |25 - 32| / 4 = 1, giving 64.
		return 60 + Math.abs(((x + (int) (SEED & 63)) & 63) - 32) / 4 + Math.abs(((z + (int) (SEED >> 6 & 63)) & 63) - 32) / 4;
	}

	private static Block block(ChunkAccess chunk, int x, int y, int z) {
		// With the chunk starting at y = -64, (y + 64) >> 4 gives the section and y & 15 the row
		// inside it, which also works for negative y: y = -64 gives section 0, row 0.
		return chunk.getSections()[(y + 64) >> 4].getBlockState(x, y & 15, z).getBlock();
	}

	@Test
	void presetGeneratorFillsChunksOnTheVulkanDevice() throws Exception {
		GPULandGenerator generator = decode(presetGenerator());
		StructureManager structures = new StructureManager(null, new WorldOptions(SEED, true), new StructureCheck());
		int[] corner = new int[2];
		int[] biomesInFirstSection = new int[2];
		List<ChunkPos> positions = List.of(new ChunkPos(2, 0), new ChunkPos(-3, 5));
		for (int c = 0; c < 2; c++) {
			ChunkPos pos = positions.get(c);
			// A chunk starting at -64 with height 384 has 24 sections, indexed 0 to 23 below.
			ChunkAccess chunk = new ChunkAccess(pos, -64, 384, PLAINS);
			// Both steps return futures that must complete with the same chunk they were given.
			assertSame(chunk, generator.createBiomes(null, null, structures, chunk).join());
			assertSame(chunk, generator.fillFromNoise(null, null, structures, chunk).join());
			Heightmap heightmap = chunk.getOrCreateHeightmapUnprimed(Heightmap.Types.WORLD_SURFACE_WG);
			for (int x = 0; x < 16; x++) {
				for (int z = 0; z < 16; z++) {
					int top = surface(pos.x() * 16 + x, pos.z() * 16 + z);
					// The first free y is one above the top block in both heightmaps.
					assertEquals(top + 1, heightmap.getFirstAvailable(x, z));
					assertEquals(top + 1, chunk.getOrCreateHeightmapUnprimed(Heightmap.Types.OCEAN_FLOOR_WG).getFirstAvailable(x, z));
					assertSame(Blocks.GRASS_BLOCK, block(chunk, x, top, z));
					assertSame(Blocks.STONE, block(chunk, x, -64, z));
				}
			}
			corner[c] = heightmap.getFirstAvailable(0, 0);
			// Section 23 covers y 304 to 319, well above the highest possible surface of 76.
			assertTrue(chunk.getSections()[23].hasOnlyAir());
			assertTrue(!chunk.getSections()[0].hasOnlyAir());
			for (int s = 0; s < 24; s++) {
				Set<Holder<Biome>> seen = new HashSet<>();
				for (int qx = 0; qx < 4; qx++) {
					for (int qz = 0; qz < 4; qz++) {
						// Biomes are checked per 4-by-4 cell, using the height at the cell's
						// corner, and a height of 68 or more gives meadow. The choice depends only
						// on x and z, so all four qy of every section expect the same biome.
						Holder<Biome> expected = surface(pos.x() * 16 + qx * 4, pos.z() * 16 + qz * 4) >= 68 ? MEADOW : PLAINS;
						for (int qy = 0; qy < 4; qy++) {
							// Quart y runs from -16, which is y = -64 divided by 4, up to 79.
							assertSame(expected, chunk.getNoiseBiome(qx, -16 + s * 4 + qy, qz));
							seen.add(expected);
						}
					}
				}
				if (s == 0) biomesInFirstSection[c] = seen.size();
			}
		}
		// The corner heights are 66 for chunk (2, 0) and 70 for chunk (-3, 5), so the chunk
		// position reaches the shader. Every cell of the first chunk stays below 68, so its first
		// section holds one biome, while the second chunk's first section holds both.
		assertNotEquals(corner[0], corner[1]);
		assertEquals(1, biomesInFirstSection[0]);
		assertEquals(2, biomesInFirstSection[1]);
	}

	@Test
	void enabledStagesSwitchCarversSurfaceAndFeatures() throws Exception {
		JsonObject json = presetGenerator();
		// The preset as shipped, with world structures off, runs only the decoration step.
		assertEquals(List.of("features and structures"), runStages(decode(json), false));

		// With structures false in enabledStages, decoration is reported as features alone, even
		// though the world has structures on.
		json.add("enabledStages", JsonParser.parseString("{\"surface\": true, \"carver\": true, \"features\": true, \"structures\": false}"));
		assertEquals(List.of("carvers", "surface", "features"), runStages(decode(json), true));

		json.remove("enabledStages");
		// Without enabledStages no stage runs, even with world structures on.
		assertEquals(List.of(), runStages(decode(json), true));
	}

	/**
	 * Each call uses a fresh chunk and a fresh structure manager, and the order of the three calls
	 * sets the order of ran. ran is read from the generator passed in, and each call gets a newly
	 * decoded one.
	 */
	private static List<String> runStages(GPULandGenerator generator, boolean worldStructures) {
		ChunkAccess chunk = new ChunkAccess(new ChunkPos(0, 0), -64, 384, PLAINS);
		StructureManager structures = new StructureManager(null, new WorldOptions(SEED, worldStructures), new StructureCheck());
		generator.applyCarvers(null, SEED, null, null, structures, chunk);
		generator.buildSurface(null, structures, null, chunk);
		generator.applyBiomeDecoration(null, chunk, structures);
		return generator.ran;
	}
}
