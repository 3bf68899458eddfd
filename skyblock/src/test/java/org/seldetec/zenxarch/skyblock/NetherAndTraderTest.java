/*
 * Tests the nether portal floor and the trader rules in a nether world spanning y 0 to 255. A
 * portal is built over a patch of forced biome to check its floor block. A trader spawner is
 * ticked under different delay and chance rules, its spawn height is checked under leaves, and pig
 * spawnability is checked with and without REPLACE_PIGS_SPAWNABLE_BLOCKS_TAG.
 */
package org.seldetec.zenxarch.skyblock;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.class_1299;
import net.minecraft.class_1429;
import net.minecraft.class_1937;
import net.minecraft.class_1946;
import net.minecraft.class_1959;
import net.minecraft.class_1972;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3990;
import net.minecraft.class_5321;
import net.minecraft.class_6880;
import net.minecraft.class_7924;
import org.junit.jupiter.api.Test;

class NetherAndTraderTest {
	final class_3218 world = new class_3218(class_1937.field_25180, 0, 256);
	final class_2338 portal = new class_2338(10, 40, 10);

	class_2248 floorIn(class_5321<class_1959> biome) {
		for (int x = 10; x <= 11; x++) {
			for (int z = 9; z <= 11; z++) {
				// The biome is forced only at y 39 for x 10..11 and z 9..11, the floor cells on
				// one side of the portal.
				world.biomes.put(new class_2338(x, 39, z), new class_6880.class_6883<>(biome, new class_1959()));
			}
		}
		// Builds a portal on the X axis at (10, 40, 10). The cell read back is (11, 39, 11), which
		// lies inside the forced biome patch.
		new class_1946(world).method_30482(portal, class_2350.class_2351.field_11048);
		return world.method_8320(portal.method_10069(1, -1, 1)).method_26204();
	}

	@Test
	void newPortalFloorsFollowTheBiome() {
		assertSame(class_2246.field_22120, floorIn(class_1972.field_22077));
		assertSame(class_2246.field_22113, floorIn(class_1972.field_22075));
		assertSame(class_2246.field_10515, floorIn(class_5321.method_29179(class_7924.field_41236, class_2960.method_60656("nether_wastes"))));
		// (9, 39, 10) is outside the forced biome patch, and the test expects it still to be the
		// frame block.
		assertSame(class_2246.field_10540, world.method_8320(portal.method_10069(-1, -1, 0)).method_26204());
		world.method_64395().set(SkyblockGamerules.NETHERRACK_EXTENSIONS_FOR_PORTALS, false);
		assertSame(class_2246.field_10540, floorIn(class_1972.field_22077));
	}

	boolean traderAfter(int ticks, class_3990 manager) {
		// Each manager tick is one game tick, and the loop stops at the first spawned entity.
		for (int i = 0; i < ticks && world.entities.isEmpty(); i++) manager.method_6445(world);
		return !world.entities.isEmpty();
	}

	@Test
	void traderSpawnDelayAndChanceFollowTheRules() {
		// The default delay of 20 minutes is 24000 ticks, so 23999 ticks must not produce a
		// trader.
		assertFalse(traderAfter(23999, new class_3990(world::method_64395)));
		world.method_64395().set(SkyblockGamerules.WANDERING_TRADER_SPAWN_DELAY, 2);
		// With a delay of 2 minutes (2400 ticks) but a chance of one in a million, an hour of
		// 72000 ticks is expected to pass with no trader.
		world.method_64395().set(SkyblockGamerules.WANDERING_TRADER_SPAWN_CHANCE, 1000000);
		assertFalse(traderAfter(60 * 1200, new class_3990(world::method_64395)));
		world.method_64395().set(SkyblockGamerules.WANDERING_TRADER_SPAWN_CHANCE, 1);
		class_3990 manager = new class_3990(world::method_64395);
		// With a chance of 1, nothing may spawn at 2399 ticks, one tick short of the 2400-tick
		// delay. The same manager keeps its timer between the two calls.
		assertFalse(traderAfter(2399, manager));
		assertTrue(traderAfter(60 * 1200, manager));
	}

	@Test
	void snowFixSpawnsTheTraderOnTheGroundUnderLeaves() {
		for (int x = -2; x <= 1; x++) {
			for (int z = -2; z <= 1; z++) {
				// Ground at y 64 and a leaf canopy at y 70 over a 4 by 4 area centred near the
				// origin, inside the search radius of 2.
				world.method_8501(new class_2338(x, 64, z), class_2246.field_10219.method_9564());
				world.method_8501(new class_2338(x, 70, z), class_2246.field_10503.method_9564());
			}
		}
		class_3990 manager = new class_3990(world::method_64395);
		// With the fix on, the spawn spot is 65, just above the ground. With it off, the search
		// stops on top of the leaves at 71.
		assertEquals(65, manager.method_18017(world, new class_2338(0, 64, 0), 2).method_10264());
		world.method_64395().set(SkyblockGamerules.FIX_WANDERING_TRADER_SPAWNING_IN_SNOW, false);
		assertEquals(71, manager.method_18017(world, new class_2338(0, 64, 0), 2).method_10264());
	}

	@Test
	void withTheRuleOnPigsSpawnOnTheSkyblockTagOnly() {
		world.method_8501(new class_2338(0, 63, 0), class_2246.field_10219.method_9564());
		world.method_8501(new class_2338(5, 63, 0), class_2246.field_10515.method_9564());
		// By default pigs may spawn on the block at x 0 but not on the one at x 5. With the rule
		// on, both answers flip.
		assertTrue(class_1429.method_20663(class_1299.field_6093, world, new class_2338(0, 64, 0)));
		assertFalse(class_1429.method_20663(class_1299.field_6093, world, new class_2338(5, 64, 0)));
		world.method_64395().set(SkyblockGamerules.REPLACE_PIGS_SPAWNABLE_BLOCKS_TAG, true);
		assertFalse(class_1429.method_20663(class_1299.field_6093, world, new class_2338(0, 64, 0)));
		assertTrue(class_1429.method_20663(class_1299.field_6093, world, new class_2338(5, 64, 0)));
	}
}
