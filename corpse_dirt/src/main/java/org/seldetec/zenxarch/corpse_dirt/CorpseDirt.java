package org.seldetec.zenxarch.corpse_dirt;

import net.fabricmc.api.ModInitializer;
import net.minecraft.class_1282;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_8111;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CorpseDirt implements ModInitializer {
	public static final String MOD_ID = "corpse_dirt";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

	@Override
	public void onInitialize() {}

	public static class_2960 id(String path) {
		return class_2960.method_60655(MOD_ID, path);
	}

	// On a void death, places a dirt block at the world's bottom Y below the player, if that spot is air.
	public static void spawnDirt(class_3222 player, class_1282 damageSource) {
		if (!damageSource.method_49708(class_8111.field_42347)) {
			return;
		}
		var world = player.method_51469();
		// Keeps the player's X and Z but swaps Y for the world's bottom, so a death at any height
		// targets the same bottom column.
		class_2338 pos = player.method_24515().method_33096(world.method_31607());
		// Skipping a spot that isn't air keeps an existing block from being overwritten.
		if (!world.method_22347(pos)) return;
		world.method_8501(pos, class_2246.field_10566.method_9564());
	}
}
