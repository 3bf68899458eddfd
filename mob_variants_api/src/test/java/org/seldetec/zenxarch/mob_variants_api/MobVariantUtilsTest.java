/*
 * Runs every main entry point, then checks MobVariantUtils against the variants in the test data
 * pack. It covers lookup by id, random choice by the biome at a position, and id parsing without a
 * namespace. The random case places three biomes in the test world and draws 64 times at each
 * spot.
 */
package org.seldetec.zenxarch.mob_variants_api;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashSet;
import java.util.Set;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1959;
import net.minecraft.class_2338;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_5321;
import net.minecraft.class_6880;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.seldetec.zenxarch.mob_variants_api.registry.MobRegistryKeys;
import org.seldetec.zenxarch.mob_variants_api.registry.MobVariantUtils;

/** The data pack in src/test/resources holds test:desert (desert only) and test:plains (plains and desert). */
class MobVariantUtilsTest {
	/**
	 * Registry key used to build the biome holders placed in the test world.
	 */
	private static final class_5321<class_2378<class_1959>> BIOMES = class_5321.method_29180(class_2960.method_60655("minecraft", "worldgen/biome"));
	private final class_3218 world = new class_3218(-64);

	@BeforeAll
	static void initialize() {
		// Registers the mob variant registry before any test looks it up.
		FabricLoader.getInstance().getEntrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize);
	}

	private static class_2960 variant(String path) {
		return class_2960.method_60655("test", path);
	}

	private String pick(class_2338 pos) {
		var entry = MobVariantUtils.getRandomVariantFromPos(world, pos);
		// Turns a draw into a label: empty gives none, the test:desert key gives desert, and any
		// other variant counts as plains.
		return entry.isEmpty() ? "none" : entry.get().method_40225(class_5321.method_29179(MobRegistryKeys.MOB_VARIANT, variant("desert"))) ? "desert" : "plains";
	}

	@Test
	void variantsAreFoundByIdOnly() {
		for (String path : new String[] {"desert", "plains"}) {
			assertTrue(MobVariantUtils.getOptionalVariant(world, variant(path)).orElseThrow()
					.method_40225(class_5321.method_29179(MobRegistryKeys.MOB_VARIANT, variant(path))));
		}
		// An id with no matching variant gives an empty result.
		assertTrue(MobVariantUtils.getOptionalVariant(world, variant("swamp")).isEmpty());
	}

	@Test
	void randomVariantIsOneWhoseSpawnConditionsHoldThere() {
		class_2338 dunes = new class_2338(0, 64, 0), meadow = new class_2338(50, 64, 0), sea = new class_2338(99, 64, 0);
		// The ocean spot matches neither variant, so every draw there must come back empty.
		for (var biome : new Object[][] {{dunes, "desert"}, {meadow, "plains"}, {sea, "ocean"}}) {
			world.biomes.put((class_2338) biome[0], new class_6880.class_6883<>(class_5321.method_29179(BIOMES, class_2960.method_60655("minecraft", (String) biome[1])), new class_1959()));
		}
		Set<String> inDunes = new HashSet<>();
		// Both variants qualify in the dunes, and 64 draws are expected to show each one. The
		// meadow allows only plains.
		for (int i = 0; i < 64; i++) {
			inDunes.add(pick(dunes));
			assertEquals("plains", pick(meadow));
			assertEquals("none", pick(sea));
		}
		assertEquals(Set.of("desert", "plains"), inDunes);
	}

	@Test
	void toIdFallsBackToTheModsNamespace() {
		// toId takes the part before a colon as the namespace. With no colon, or an empty
		// namespace as in :path, it uses the mod id.
		assertEquals(class_2960.method_60655("ns", "path"), MobVariantUtils.toId("ns:path"));
		assertEquals(class_2960.method_60655("mob_variants_api", "path"), MobVariantUtils.toId("path"));
		assertEquals(class_2960.method_60655("mob_variants_api", "path"), MobVariantUtils.toId(":path"));
	}
}
