// Stand-in for Minecraft's ButtonWidget (intermediary class_4185), written for this project.
package net.minecraft;

/** A button: a click presses it. */
public class class_4185 extends class_339 {
	private final class_4241 onPress;
	public final class_7919 tooltip;

	protected class_4185(int width, int height, class_2561 message, class_4241 onPress, class_7919 tooltip) {
		super(0, 0, width, height, message);
		this.onPress = onPress;
		this.tooltip = tooltip;
	}

	/** builder */
	public static class_7840 method_46430(class_2561 message, class_4241 onPress) {
		return new class_7840(message, onPress);
	}

	/** onPress */
	public void method_25306() {
		onPress.onPress(this);
	}

	@Override
	public void method_25348(class_11909 click, boolean doubled) {
		method_25306();
	}

	/**
	 * Draws nothing here, unlike Minecraft, where the button draws its background and message.
	 */
	@Override
	protected void method_48579(class_332 context, int mouseX, int mouseY, float deltaTicks) {
	}

	/**
	 * Adds no narration here, unlike Minecraft, which narrates the button.
	 */
	@Override
	protected void method_47399(class_6382 builder) {
	}

	/** PressAction */
	public interface class_4241 {
		void onPress(class_4185 button);
	}

	/** Builder */
	public static class class_7840 {
		private final class_2561 message;
		private final class_4241 onPress;
		private int width = 150, height = 20;
		private class_7919 tooltip;

		class_7840(class_2561 message, class_4241 onPress) {
			this.message = message;
			this.onPress = onPress;
		}

		/** size */
		public class_7840 method_46437(int width, int height) {
			this.width = width;
			this.height = height;
			return this;
		}

		/** tooltip */
		public class_7840 method_46436(class_7919 tooltip) {
			this.tooltip = tooltip;
			return this;
		}

		/** build */
		public class_4185 method_46431() {
			return new class_4185(width, height, message, onPress, tooltip);
		}
	}
}
