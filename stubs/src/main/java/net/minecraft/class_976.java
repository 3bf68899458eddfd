// Stand-in for Minecraft's HeadFeatureRenderer (intermediary class_976) with Fabric API's ArmorRenderer check,
// written for this project.
package net.minecraft;

import net.fabricmc.fabric.api.client.rendering.v1.ArmorRenderer;

public class class_976 {
	private final class_10444 headItem = new class_10444();

	/** Draws the head-slot stack as an item on the head, unless its armor renderer says not to. */
	public void render(class_4587 matrices, class_11659 queue, int light, class_10034 state, class_1309 entity) {
		class_1799 stack = state.equipment.get(class_1304.HEAD);
		if (stack == null) {
			return;
		}
		ArmorRenderer renderer = class_970.RENDERERS.get(stack.method_7909());
		if (renderer != null && !renderer.shouldRenderDefaultHeadItem(entity, stack)) {
			return;
		}
		class_310.method_1551().method_65386().method_65598(headItem, stack, class_811.field_4316, entity.world, entity, 0);
		headItem.method_65604(matrices, queue, light, class_4608.field_21444, state.field_61821);
	}
}
