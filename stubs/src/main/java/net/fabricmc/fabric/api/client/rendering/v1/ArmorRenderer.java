// Stand-in for Fabric API's ArmorRenderer, written for this project.
package net.fabricmc.fabric.api.client.rendering.v1;

import net.minecraft.class_10034;
import net.minecraft.class_11659;
import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1799;
import net.minecraft.class_1935;
import net.minecraft.class_4587;
import net.minecraft.class_572;
import net.minecraft.class_970;

/** Draws an item worn in an armor slot in place of the armor model; class_970 calls it. */
public interface ArmorRenderer {
	static void register(ArmorRenderer renderer, class_1935... items) {
		for (class_1935 item : items) {
			class_970.RENDERERS.put(item.method_8389(), renderer);
		}
	}

	void render(class_4587 matrices, class_11659 orderedRenderCommandQueue, class_1799 stack, class_10034 bipedEntityRenderState, class_1304 slot, int light, class_572<class_10034> contextModel);

	/** Whether the head feature still draws a head-slot item as an item on the head. */
	default boolean shouldRenderDefaultHeadItem(class_1309 entity, class_1799 stack) {
		return true;
	}
}
