// Stand-in for Minecraft's ArmorFeatureRenderer (intermediary class_970) with Fabric API's call of the
// registered ArmorRenderers, written for this project.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.api.client.rendering.v1.ArmorRenderer;

public class class_970 {
	/** The renderers registered through ArmorRenderer.register, by item. */
	public static final Map<class_1792, ArmorRenderer> RENDERERS = new HashMap<>();
	private final class_572<class_10034> model;

	public class_970(class_572<class_10034> model) {
		this.model = model;
	}

	/** Draws each worn stack whose item has a registered renderer through that renderer. */
	public void render(class_4587 matrices, class_11659 queue, int light, class_10034 state) {
		state.equipment.forEach((slot, stack) -> {
			ArmorRenderer renderer = RENDERERS.get(stack.method_7909());
			if (renderer != null) {
				renderer.render(matrices, queue, stack, state, slot, light, model);
			}
		});
	}
}
