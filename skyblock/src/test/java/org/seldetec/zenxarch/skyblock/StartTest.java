/*
 * Starts the game once through Host.main before all tests, then checks what the mod's entrypoints
 * registered. This covers both chunk generator codecs, a game rule, the first built-in pack and
 * the shower attachment on the main side, the flatblock edit screen on the client side, and the
 * dedicated server's default level type.
 */
package org.seldetec.zenxarch.skyblock;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.Optional;
import java.util.Properties;

import net.fabricmc.fabric.api.attachment.v1.AttachmentRegistry;
import net.fabricmc.fabric.api.resource.v1.ResourceLoader;
import net.fabricmc.fabric.api.resource.v1.pack.PackActivationType;
import net.fabricmc.loader.impl.Host;
import net.minecraft.class_3806;
import net.minecraft.class_5293;
import net.minecraft.class_7923;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.seldetec.zenxarch.skyblock.client.gui.CustomizeFlatblockScreenProvider;
import org.seldetec.zenxarch.skyblock.gen.FlatblockChunkGenerator;
import org.seldetec.zenxarch.skyblock.gen.SkyblockChunkGenerator;

class StartTest {
	@BeforeAll
	static void start() {
		// This runs once per class, so every test sees the same registries after the entrypoints
		// have run.
		Host.main(new String[0]);
	}

	@Test
	void mainEntrypointRegistersRulesCodecsPackAndAttachment() {
		// assertSame checks that the registered value is the very CODEC instance, not an equal
		// codec.
		assertSame(SkyblockChunkGenerator.CODEC, class_7923.field_41157.method_10223(Skyblock.id("skyblock")).orElseThrow().comp_349());
		assertSame(FlatblockChunkGenerator.CODEC, class_7923.field_41157.method_10223(Skyblock.id("flatblock")).orElseThrow().comp_349());
		assertSame(SkyblockGamerules.WANDERING_TRADER_SPAWN_CHANCE, class_7923.GAME_RULE.method_10223(Skyblock.id("wandering_trader_spawn_chance")).orElseThrow().comp_349());
		// The pack must be the first built-in pack, belong to this mod's container and use normal
		// activation.
		var pack = ResourceLoader.BUILTIN_PACKS.getFirst();
		assertEquals(Skyblock.id("challenger"), pack.id());
		assertEquals(Skyblock.MOD_ID, pack.container().getId());
		assertEquals(PackActivationType.NORMAL, pack.activationType());
		assertNotNull(AttachmentRegistry.get(Skyblock.id("shower_duration")));
	}

	@Test
	void clientEntrypointRegistersTheFlatblockEditScreen() {
		// The edit-screen map is keyed by an Optional preset key, so the lookup must wrap
		// FLATBLOCK the same way.
		assertInstanceOf(CustomizeFlatblockScreenProvider.class, class_5293.field_37912.get(Optional.of(SkyblockWorldPresets.FLATBLOCK)));
	}

	@Test
	void dedicatedServerDefaultsToSkyblockButKeepsAChosenLevelType() {
		// Empty properties fall back to the skyblock level type, while an explicit level-type of
		// minecraft:flat is kept unchanged.
		assertEquals("skydev:skyblock", new class_3806(new Properties()).levelType);
		Properties chosen = new Properties();
		chosen.setProperty("level-type", "minecraft:flat");
		assertEquals("minecraft:flat", new class_3806(chosen).levelType);
	}
}
