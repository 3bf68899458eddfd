// Stand-in for Minecraft's DrawContext (intermediary class_332), written for this project.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** Paints nothing: it records what was drawn, in order (item stacks, sprite ids, text strings). */
public class class_332 {
	public final List<Object> drawn = new ArrayList<>();

	/** drawItem */
	public void method_51445(class_1799 stack, int x, int y) {
		drawn.add(stack);
	}

	/** drawGuiTexture */
	public void method_52706(Object pipeline, class_2960 sprite, int x, int y, int width, int height) {
		drawn.add(sprite);
	}

	/** drawTextWithShadow */
	public void method_27535(class_327 textRenderer, class_2561 text, int x, int y, int color) {
		drawn.add(text.getString());
	}
}
