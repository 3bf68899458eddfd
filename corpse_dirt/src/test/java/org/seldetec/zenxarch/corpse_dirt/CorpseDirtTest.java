/*
 * Checks that when the player dies from a class_8111.field_42347 damage, the cell at the world's
 * bottom under the player gets class_2246.field_10566's default state. It also checks that a death
 * keyed to minecraft:lava, or a cell that already holds a state, leaves that cell as it was.
 */
package org.seldetec.zenxarch.corpse_dirt;

import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.class_1282;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5321;
import net.minecraft.class_8111;
import org.junit.jupiter.api.Test;

class CorpseDirtTest {
	private final class_3218 world = new class_3218(-64);
	private final class_3222 player = new class_3222(world, 5.5, 70, -2.5);
	/**
	 * The player's 5.5 and -2.5 floor to column 5, -3, and y -64 is the bottom passed to the
	 * world's constructor.
	 */
	private final class_2338 bottom = new class_2338(5, -64, -3);

	@Test
	void voidDeathLeavesDirtAtTheBottom() {
		player.method_6078(new class_1282(class_8111.field_42347));
		assertTrue(player.dead);
		assertSame(class_2246.field_10566.method_9564(), world.method_8320(bottom));
	}

	@Test
	void otherDeathsAndFilledSpotsChangeNothing() {
		class_5321<net.minecraft.class_8110> lava = class_5321.method_29179(class_5321.method_29180(class_2960.method_60655("minecraft", "damage_type")), class_2960.method_60655("minecraft", "lava"));
		player.method_6078(new class_1282(lava));
		assertTrue(world.method_22347(bottom));

		var bedrock = new net.minecraft.class_2248().method_9564();
		world.method_8501(bottom, bedrock);
		player.method_6078(new class_1282(class_8111.field_42347));
		assertSame(bedrock, world.method_8320(bottom));
	}
}
