/*
 * Tests the end stone shower kept in the world's SHOWER_DURATION_ATTACHMENT. Positive values count
 * down a shower, and negative values count up through clear weather. A weather tick flips the
 * value at the ends of the range, and random chunk ticks during a shower spawn falling end stone
 * above the chunk, which lands on ground or is discarded below the world.
 */
package org.seldetec.zenxarch.skyblock;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.class_1923;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2818;
import net.minecraft.class_3218;
import org.junit.jupiter.api.Test;
import org.seldetec.zenxarch.skyblock.entity.FallingEndStoneBlockEntity;

class EndStoneShowerTest {
	final class_3218 world = new class_3218(class_1937.field_25179, -64, 384);
	/**
	 * Chunk (2, -1) covers x 32..47 and z -16..-1. The spawn test checks the stone falls inside
	 * it.
	 */
	final class_2818 chunk = new class_2818(world, new class_1923(2, -1));

	/**
	 * Sets the duration, runs one weather tick and returns the new value, so each call tests a
	 * single step.
	 */
	int weatherTick(int duration) {
		world.setAttached(SkyblockAttachments.SHOWER_DURATION_ATTACHMENT, duration);
		world.method_39501();
		return world.getAttachedOrCreate(SkyblockAttachments.SHOWER_DURATION_ATTACHMENT);
	}

	void chunkTicks(int ticks) {
		// Stops at the first entity, so the loop's upper bound is only a cap for when nothing
		// spawns.
		for (int i = 0; i < ticks && world.entities.isEmpty(); i++) world.method_18203(chunk, 3);
	}

	@Test
	void weatherTickCountsTheShowerDownAndFlipsItBetweenShowerAndClear() {
		// Values move one step toward zero each tick: 5 becomes 4, -7 becomes -6.
		assertEquals(4, weatherTick(5));
		assertEquals(-6, weatherTick(-7));
		// A shower ending at 1 flips to a clear spell of 100000 to 150000 ticks, stored as
		// negative. A clear spell ending at -1 flips to a shower of 1000 to 3000.
		int clear = weatherTick(1);
		assertTrue(clear <= -100000 && clear >= -150000, "clear " + clear);
		int shower = weatherTick(-1);
		assertTrue(shower >= 1000 && shower <= 3000, "shower " + shower);
	}

	@Test
	void duringAShowerEndStoneFallsInTheChunkAndLandsOnTheGround() {
		world.setAttached(SkyblockAttachments.SHOWER_DURATION_ATTACHMENT, 2000);
		chunkTicks(200000);
		FallingEndStoneBlockEntity stone = (FallingEndStoneBlockEntity) world.entities.getFirst();
		class_2338 pos = stone.method_24515();
		// The stone starts at y 323, which is 4 above the world's top block at 319 (-64 + 384 -
		// 1).
		assertEquals(319 + 4, pos.method_10264());
		assertTrue(pos.method_10263() >> 4 == 2 && pos.method_10260() >> 4 == -1);
		// Ground is placed at y 63 in the stone's column, so it should come to rest as a block at
		// y 64.
		world.method_8501(pos.method_33096(63), class_2246.field_10219.method_9564());
		for (int i = 0; i < 1000 && !stone.method_31481(); i++) stone.method_5773();
		assertSame(class_2246.field_10471, world.method_8320(pos.method_33096(64)).method_26204());
	}

	@Test
	void endStoneFallingIntoTheVoidIsDiscardedBelowTheBottom() {
		FallingEndStoneBlockEntity stone = FallingEndStoneBlockEntity.spawnFromBlock(world, new class_2338(0, 323, 0));
		int ticks = 0;
		while (!stone.method_31481() && ticks++ < 1000) stone.method_5773();
		assertTrue(stone.method_31481());
		// -68 is 4 below the world's bottom at -64, the same margin the stone starts above the
		// top.
		assertTrue(stone.method_24515().method_10264() < -64 - 4);
	}

	@Test
	void noEndStoneFallsWithTheRuleOffOrBetweenShowers() {
		// The first 50000 ticks run between showers, and the next 50000 run during a shower but
		// with the rule off. Neither phase may spawn an entity.
		world.setAttached(SkyblockAttachments.SHOWER_DURATION_ATTACHMENT, -5000);
		chunkTicks(50000);
		world.setAttached(SkyblockAttachments.SHOWER_DURATION_ATTACHMENT, 2000);
		world.method_64395().set(SkyblockGamerules.DO_END_STONE_SHOWER, false);
		chunkTicks(50000);
		assertTrue(world.entities.isEmpty());
	}
}
