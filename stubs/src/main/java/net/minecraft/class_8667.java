// Stand-in for Minecraft's DirectionalLayoutWidget (intermediary class_8667), written for this project.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/** Widgets side by side from left to right, a spacing apart (only the horizontal kind is here). */
public class class_8667 extends class_8021.Placed {
	private final List<class_8021> children = new ArrayList<>();
	private int spacing;

	/** horizontal */
	public static class_8667 method_52742() {
		return new class_8667();
	}

	/** spacing */
	public class_8667 method_52735(int spacing) {
		this.spacing = spacing;
		return this;
	}

	/** add */
	public <T extends class_8021> T method_52736(T widget) {
		children.add(widget);
		return widget;
	}

	/** refreshPositions */
	public void method_48222() {
		int at = method_46426();
		for (class_8021 child : children) {
			child.method_48229(at, method_46427());
			at += child.method_25368() + spacing;
		}
	}

	@Override
	public int method_25368() {
		int width = -spacing;
		for (class_8021 child : children) width += child.method_25368() + spacing;
		return Math.max(width, 0);
	}

	@Override
	public int method_25364() {
		return children.stream().mapToInt(class_8021::method_25364).max().orElse(0);
	}

	@Override
	public void method_48206(Consumer<class_339> consumer) {
		children.forEach(child -> child.method_48206(consumer));
	}
}
