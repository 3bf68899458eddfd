// Stand-in for Minecraft's ClickableWidget (intermediary class_339), written for this project.
package net.minecraft;

import java.util.function.Consumer;

public abstract class class_339 extends class_8021.Placed implements class_364, class_6379 {
	/** width, height */
	protected int field_22758, field_22759;
	protected class_2561 message;

	public class_339(int x, int y, int width, int height, class_2561 message) {
		method_48229(x, y);
		field_22758 = width;
		field_22759 = height;
		this.message = message;
	}

	@Override
	public int method_25368() {
		return field_22758;
	}

	@Override
	public int method_25364() {
		return field_22759;
	}

	/** setWidth */
	public void method_25358(int width) {
		field_22758 = width;
	}

	@Override
	public void method_48206(Consumer<class_339> consumer) {
		consumer.accept(this);
	}

	/** render */
	public void method_25394(class_332 context, int mouseX, int mouseY, float deltaTicks) {
		// Calls renderWidget with no visibility check or hover update, unlike Minecraft, which
		// renders only visible widgets.
		method_48579(context, mouseX, mouseY, deltaTicks);
	}

	/** renderWidget */
	protected abstract void method_48579(class_332 context, int mouseX, int mouseY, float deltaTicks);

	/** appendClickableNarrations */
	protected abstract void method_47399(class_6382 builder);

	/** onClick */
	public void method_25348(class_11909 click, boolean doubled) {
	}
}
