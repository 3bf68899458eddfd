// Stand-in for Minecraft's TextFieldWidget (intermediary class_342), written for this project.
package net.minecraft;

import java.util.function.Consumer;
import java.util.function.Predicate;

/** A one-line text field; text its predicate refuses is not taken. */
public class class_342 extends class_339 {
	private String text = "";
	private Predicate<String> textPredicate = s -> true;
	private Consumer<String> changedListener;
	/** the colour of editable text */
	public int editableColor = 0xE0E0E0;
	public int cursor;

	public class_342(class_327 textRenderer, int width, int height, class_2561 message) {
		super(0, 0, width, height, message);
	}

	/** setText, as typing a new text does: the listener hears every text taken. */
	public void method_1852(String text) {
		if (!textPredicate.test(text)) return;
		this.text = text;
		if (changedListener != null) changedListener.accept(text);
	}

	/** getText */
	public String method_1882() {
		return text;
	}

	/** setEditableColor */
	public void method_1868(int color) {
		editableColor = color;
	}

	/** setChangedListener */
	public void method_1863(Consumer<String> listener) {
		changedListener = listener;
	}

	/** setTextPredicate */
	public void method_1890(Predicate<String> predicate) {
		textPredicate = predicate;
	}

	/** setCursor */
	public void method_1883(int cursor, boolean shiftKeyPressed) {
		this.cursor = cursor;
	}

	@Override
	protected void method_48579(class_332 context, int mouseX, int mouseY, float deltaTicks) {
	}

	@Override
	protected void method_47399(class_6382 builder) {
	}
}
