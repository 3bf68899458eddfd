// Stand-in for Minecraft's KeyBinding (intermediary class_304), written for this project.
package net.minecraft;

/** A named key binding with its default key and category; the host presses and releases it. */
public class class_304 {
	public final String translationKey;
	public final class_3675.class_307 type;
	public final int code;
	public final class_11900 category;
	private boolean pressed;

	public class_304(String translationKey, class_3675.class_307 type, int code, class_11900 category) {
		this.translationKey = translationKey;
		this.type = type;
		this.code = code;
		this.category = category;
	}

	/** isPressed */
	public boolean method_1434() {
		return pressed;
	}

	/** setPressed */
	public void method_23481(boolean pressed) {
		this.pressed = pressed;
	}

	/** Stand-in for KeyBinding.Category (intermediary class_304.class_11900): a category named by an id. */
	public record class_11900(class_2960 id) {
		/** create */
		public static class_11900 method_74698(class_2960 id) {
			return new class_11900(id);
		}
	}
}
