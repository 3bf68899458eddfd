/*
 * Checks that starting the loader host registers the shared free-look binding with its translation
 * key, type class_3675.class_307.field_1668, left Alt code and category. It also checks that the
 * hand renderer records no call while method_23481(true) is in effect and one call with unchanged
 * arguments after it is set false. Last, it checks that running every datagen entrypoint writes an
 * English language file equal to the shipped one.
 */
package com.gallaro;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import com.google.gson.JsonParser;

import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.datagen.v1.DataGeneratorEntrypoint;
import net.fabricmc.fabric.api.datagen.v1.FabricDataGenerator;
import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.impl.Host;
import net.minecraft.class_11659;
import net.minecraft.class_304;
import net.minecraft.class_3675;
import net.minecraft.class_4587;
import net.minecraft.class_746;
import net.minecraft.class_759;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.lwjgl.glfw.GLFW;

class AltLookTest {
	/**
	 * One KeyBinds instance serves every test, so state set on its key outlives a test unless it
	 * is reset.
	 */
	private final class_304 key = KeyBinds.INSTANCE.getFreeLookKey();

	@Test
	void startRegistersTheFreeLookKey() {
		Host.main(new String[0]);
		assertTrue(KeyBindingHelper.keyBindings().contains(key));
		assertEquals("com.gallaro.alt-look.alt-look-bind", key.translationKey);
		assertSame(class_3675.class_307.field_1668, key.type);
		assertEquals(GLFW.GLFW_KEY_LEFT_ALT, key.code);
		assertEquals("com.gallaro.alt-look:bind-category", key.category.id().toString());
	}

	@Test
	void handsAreNotRenderedDuringFreeLook() {
		var renderer = new class_759();
		var matrices = new class_4587();
		var queue = new class_11659();
		var player = new class_746(null, 0, 0, 0);
		key.method_23481(true);
		try {
			renderer.method_22976(0.5f, matrices, queue, player, 15);
			assertTrue(renderer.rendered.isEmpty());
		} finally {
			// Reset in finally, even if the assertion fails.
			key.method_23481(false);
		}
		renderer.method_22976(0.5f, matrices, queue, player, 15);
		// After the reset the renderer has recorded exactly one call, with the arguments passed
		// unchanged.
		assertEquals(List.of(List.of(0.5f, matrices, queue, player, 15)), renderer.rendered);
	}

	@Test
	void datagenWritesTheShippedLanguageFile(@TempDir Path output) throws IOException {
		var mod = FabricLoader.getInstance().getModContainer("alt-look").orElseThrow();
		for (var entrypoint : FabricLoader.getInstance().getEntrypoints("fabric-datagen", DataGeneratorEntrypoint.class)) {
			var generator = new FabricDataGenerator(output, mod);
			entrypoint.onInitializeDataGenerator(generator);
			generator.run();
		}
		// The generator writes under the temporary directory, at the same relative path the
		// classpath resource uses.
		String written = Files.readString(output.resolve("assets/alt-look/lang/en_us.json"));
		var json = JsonParser.parseString(written).getAsJsonObject();
		assertEquals("Sam's Alt Look", json.get("key.category.com.gallaro.alt-look.bind-category").getAsString());
		assertEquals("Alt Look", json.get("com.gallaro.alt-look.alt-look-bind").getAsString());
		try (InputStream shipped = AltLookTest.class.getResourceAsStream("/assets/alt-look/lang/en_us.json")) {
			// Exact text equality, whitespace included, means the shipped file must match a fresh
			// datagen run as UTF-8 text.
			assertEquals(written, new String(shipped.readAllBytes(), StandardCharsets.UTF_8));
		}
	}
}
