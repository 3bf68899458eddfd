// Stand-in for Fabric API's HudElementRegistry, written for this project: it keeps the HUD elements in drawing order.
package net.fabricmc.fabric.api.client.rendering.v1.hud;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.Identifier;

public final class HudElementRegistry {
	/** Vanilla's elements first; the stand-in's vanilla elements draw nothing themselves. */
	private static final List<Map.Entry<Identifier, HudElement>> ELEMENTS = new ArrayList<>(List.of(
			Map.entry(VanillaHudElements.MISC_OVERLAYS, (context, tickCounter) -> {})));

	private HudElementRegistry() {}

	public static void attachElementBefore(Identifier beforeThis, Identifier identifier, HudElement element) {
		ELEMENTS.add(ELEMENTS.stream().map(Map.Entry::getKey).toList().indexOf(beforeThis), Map.entry(identifier, element));
	}

	/** The elements in drawing order, for Gui's render loop. */
	public static List<Map.Entry<Identifier, HudElement>> elements() {
		return ELEMENTS;
	}
}
