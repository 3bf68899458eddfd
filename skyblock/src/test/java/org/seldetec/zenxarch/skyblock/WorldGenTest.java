/*
 * Tests both chunk generators by decoding them with their codecs, from bundled preset JSON or
 * inline JSON, and running the noise and feature steps on fresh chunks. The checks cover void
 * chunks and the spawn platform, a missing template, heights taken from the equivalent noise
 * world, and how flat layers fill sections and their block counts. The json and generator helpers
 * are also used by the screen test.
 */
package org.seldetec.zenxarch.skyblock;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.serialization.JsonOps;

import java.io.InputStreamReader;
import java.util.Objects;

import net.minecraft.class_1923;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2791;
import net.minecraft.class_2826;
import net.minecraft.class_2902;
import net.minecraft.class_2960;
import net.minecraft.class_3215;
import net.minecraft.class_3218;
import net.minecraft.class_3754;
import net.minecraft.class_5138;
import net.minecraft.class_5284;
import net.minecraft.class_5444;
import net.minecraft.class_5539;
import net.minecraft.class_6350;
import net.minecraft.class_6748;
import net.minecraft.class_7138;
import org.junit.jupiter.api.Test;
import org.seldetec.zenxarch.skyblock.gen.FlatblockChunkGenerator;
import org.seldetec.zenxarch.skyblock.gen.SkyblockChunkGenerator;
import org.seldetec.zenxarch.skyblock.gen.SpawnPlatform;

class WorldGenTest {
	final class_3218 world = new class_3218(class_1937.field_25179, -64, 384);

	static JsonObject json(String path) {
		// Reads from the test classpath. A missing file fails at requireNonNull before any
		// parsing.
		return JsonParser.parseReader(new InputStreamReader(Objects.requireNonNull(ClassLoader.getSystemResourceAsStream(path)))).getAsJsonObject();
	}

	static <T extends class_3754> T generator(com.mojang.serialization.MapCodec<T> codec, JsonObject json) {
		// getOrThrow makes a codec error fail the test instead of returning a partial result.
		return codec.codec().parse(JsonOps.INSTANCE, json).getOrThrow();
	}

	class_2791 fill(class_3754 generator, int chunkX, int chunkZ) {
		// The chunk spans y -64 with 384 levels, matching the world, so section 0 starts at y -64.
		class_2791 chunk = new class_2791(new class_1923(chunkX, chunkZ), class_5539.method_39034(-64, 384), null);
		// The noise step is joined before the feature step, the same order the game uses, so
		// feature placement sees a filled chunk.
		generator.method_12088(new class_6748(), null, new class_5138(), chunk).join();
		generator.method_12102(world, chunk, new class_5138());
		return chunk;
	}

	static boolean empty(class_2791 chunk) {
		for (class_2826 section : chunk.method_12006()) {
			// The counter is expected to be 0 for every section of a void chunk.
			if (section.field_12877 != 0) return false;
		}
		return true;
	}

	@Test
	void skyblockChunksAreVoidAndTheSpawnChunkGetsThePlatformBelowSpawn() {
		SkyblockChunkGenerator generator = generator(SkyblockChunkGenerator.CODEC, json("data/skydev/worldgen/world_preset/skyblock.json")
				.getAsJsonObject("dimensions").getAsJsonObject("minecraft:overworld").getAsJsonObject("generator"));
		// Spawn at (20, 70, -5) lies in chunk (1, -1), since 20 >> 4 = 1 and -5 >> 4 = -1. Filling
		// chunk (0, 0) therefore leaves the world untouched.
		world.spawnPos = new class_2338(20, 70, -5);
		assertTrue(empty(fill(generator, 0, 0)));
		assertTrue(world.method_22347(new class_2338(20, 69, -5)));
		// The chunk's own sections stay empty: the platform is written into the world, not into
		// the chunk.
		assertTrue(empty(fill(generator, 1, -1)));
		// The 3x2x3 template: dirt at 68, its grass top at 69, just below spawn.
		assertSame(class_2246.field_10219, world.method_8320(new class_2338(20, 69, -5)).method_26204());
		assertSame(class_2246.field_10566, world.method_8320(new class_2338(22, 68, -3)).method_26204());
		// The spawn block itself stays air, so the player stands on the grass top at y 69.
		assertTrue(world.method_22347(new class_2338(20, 70, -5)));
	}

	@Test
	void aMissingTemplateLeavesOneGrassBlockAtSpawn() {
		class_2338 spawn = new class_2338(3, 80, 3);
		// A template id with nothing behind it still places something: a single block at the spawn
		// position, with air below it.
		SpawnPlatform.generateSpawnPlatform(world, new class_1923(0, 0), spawn, Skyblock.id("missing"));
		assertSame(class_2246.field_10219, world.method_8320(spawn).method_26204());
		assertTrue(world.method_22347(spawn.method_10074()));
	}

	@Test
	void featuresSeeTheHeightsOfTheEquivalentNoiseWorld() {
		// The stub density is 70.5 - y + (x & 3). At x 17, x & 3 is 1, so the column is solid
		// while 71.5 - y > 0, up to y 71, and the heightmap answer is 72.
		world.chunkManager = new class_3215(new class_7138(p -> 70.5 - p.comp_372() + (p.comp_371() & 3), new class_6350(-64, class_2246.field_10124.method_9564(), false), null));
		SkyblockChunkGenerator generator = generator(SkyblockChunkGenerator.CODEC, JsonParser.parseString("{\"settings\": \"minecraft:overworld\"}").getAsJsonObject());
		assertEquals(72, new class_5444(world, generator).method_30460(class_2902.class_2903.field_13202, 17, 4));
		// A plain noise generator with the same settings is expected to report -64, the bottom of
		// the world, for the same column.
		assertEquals(-64, new class_5444(world, new class_3754(generator.method_41541())).method_30460(class_2902.class_2903.field_13202, 17, 4));
	}

	@Test
	void flatblockPresetPutsEveryDimensionOnFlatblockLayersFromTheBottom() {
		JsonObject dimensions = json("data/skydev/worldgen/world_preset/flatblock.json").getAsJsonObject("dimensions");
		// Every one of the 3 dimensions must name the flatblock type and decode without error.
		assertEquals(3, dimensions.size());
		for (String dimension : dimensions.keySet()) {
			JsonObject generatorJson = dimensions.getAsJsonObject(dimension).getAsJsonObject("generator");
			assertEquals(Skyblock.id("flatblock"), class_2960.method_60654(generatorJson.get("type").getAsString()));
			generator(FlatblockChunkGenerator.CODEC, generatorJson);
		}
		FlatblockChunkGenerator generator = generator(FlatblockChunkGenerator.CODEC, dimensions.getAsJsonObject("minecraft:overworld").getAsJsonObject("generator"));
		class_2826 bottom = fill(generator, 2, 5).method_12006()[0];
		class_2248[] expected = {class_2246.field_9987, class_2246.field_10566, class_2246.field_10566, class_2246.field_10566, class_2246.field_10219, class_2246.field_10124};
		// From y index 0 upward, the expected blocks are the preset's layers in order, ending with
		// air at index 5.
		for (int y = 0; y < expected.length; y++) {
			assertSame(expected[y], bottom.method_12254(7, y, 9).method_26204());
		}
		// Five non-air layers of 256 blocks each give 1280 in the first counter. The third counter
		// matches one 256-block layer, the grass layer.
		assertEquals(5 * 256, bottom.field_12877);
		assertEquals(256, bottom.field_12882);
	}

	@Test
	void flatblockLayersCrossSectionsWithRightCounts() {
		FlatblockChunkGenerator generator = generator(FlatblockChunkGenerator.CODEC, JsonParser.parseString("""
				{"settings": "minecraft:overworld", "layers": [{"block": "minecraft:bedrock", "height": 1},
				{"block": "minecraft:water", "height": 17}, {"block": "minecraft:grass_block", "height": 1}]}""").getAsJsonObject());
		class_2826[] sections = fill(generator, 0, 0).method_12006();
		// Layers start at y -64: bedrock takes 1 row and water the next 17, up to y -47. Section 0
		// (y -64..-49) is therefore full, with 4096 blocks, 15 rows of them water.
		assertSame(class_2246.field_10382, sections[0].method_12254(0, 15, 15).method_26204());
		assertSame(class_2246.field_10382, sections[1].method_12254(15, 1, 0).method_26204());
		assertSame(class_2246.field_10219, sections[1].method_12254(3, 2, 3).method_26204());
		assertEquals(4096, sections[0].field_12877);
		assertEquals(15 * 256, sections[0].field_12881);
		// Section 1 starts at y -48, so it holds 2 water rows (local y 0 and 1) and grass at local
		// y 2: 3, 2 and 1 layers of 256 in the three counters.
		assertEquals(3 * 256, sections[1].field_12877);
		assertEquals(2 * 256, sections[1].field_12881);
		assertEquals(256, sections[1].field_12882);
		// The layers end at y -46, so section 2 has nothing in it.
		assertEquals(0, sections[2].field_12877);
		assertInstanceOf(class_5284.class, generator.method_41541().comp_349());
	}
}
