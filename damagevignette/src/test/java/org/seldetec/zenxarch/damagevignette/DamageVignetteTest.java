/*
 * Starts the loader host once and gives the client a player. It then checks the mod's id helper,
 * that the HUD registry holds the mod's element just before the misc overlays, and that rendering
 * draws the vignette only while hurtTime is positive.
 */
package org.seldetec.zenxarch.damagevignette;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import java.util.Map;

import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.hud.VanillaHudElements;
import net.fabricmc.loader.impl.Host;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.LocalPlayer;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class DamageVignetteTest {
	@BeforeAll
	static void start() {
		// The host start and the player are static and shared by every test in the class, so each
		// test sets the hurtTime it needs.
		Host.main(new String[0]);
		Minecraft.getInstance().player = new LocalPlayer();
	}

	@Test
	void idIsInTheModsNamespace() {
		assertEquals("damagevignette:overlay", DamageVignetteMod.id("overlay").toString());
	}

	@Test
	void clientStartAttachesTheVignetteRightBeforeMiscOverlays() {
		assertEquals(List.of(DamageVignetteMod.id("damagevignette"), VanillaHudElements.MISC_OVERLAYS),
				HudElementRegistry.elements().stream().map(Map.Entry::getKey).toList());
	}

	@Test
	void vignetteCoversTheScreenBeforeMiscOverlaysOnlyWhenHurt() {
		Minecraft.getInstance().player.hurtTime = 10;
		assertEquals(List.of("element damagevignette:damagevignette",
				"blit minecraft:pipeline/gui_textured minecraft:textures/misc/vignette.png at 0,0 320x240",
				"element minecraft:misc_overlays"), render());

		// With hurtTime 0 the element is still visited but draws nothing.
		Minecraft.getInstance().player.hurtTime = 0;
		assertEquals(List.of("element damagevignette:damagevignette", "element minecraft:misc_overlays"), render());
	}

	private static List<String> render() {
		// A fresh 320x240 graphics object on each call means the drawn list holds only this
		// render's entries.
		GuiGraphics graphics = new GuiGraphics(320, 240);
		new Gui().render(graphics, new DeltaTracker() {});
		return graphics.drawn;
	}
}
