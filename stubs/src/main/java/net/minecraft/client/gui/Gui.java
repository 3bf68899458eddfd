// Stand-in for Minecraft's in-game HUD (Mojang name Gui), written for this project.
package net.minecraft.client.gui;

import java.util.Map;

import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElement;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.minecraft.client.DeltaTracker;
import net.minecraft.resources.Identifier;

public class Gui {
	public static final Identifier VIGNETTE_LOCATION = Identifier.fromNamespaceAndPath("minecraft", "textures/misc/vignette.png");

	/** Draws the HUD elements in their order, as Fabric API hooks this render, noting each element's id first. */
	public void render(GuiGraphics graphics, DeltaTracker deltaTracker) {
		for (Map.Entry<Identifier, HudElement> element : HudElementRegistry.elements()) {
			graphics.drawn.add("element " + element.getKey());
			element.getValue().render(graphics, deltaTracker);
		}
	}
}
