// Stand-in for Minecraft's EntryListWidget (intermediary class_350), written for this project.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;

/** A list of rows, one item height each, centred at the row width (the stand-in does not scroll). */
public abstract class class_350<E extends class_350.class_351<E>> extends class_339 {
	private final List<E> entries = new ArrayList<>();
	private final int itemHeight;
	private E selected;

	public class_350(class_310 client, int width, int height, int y, int itemHeight) {
		super(0, y, width, height, class_2561.method_30163(""));
		this.itemHeight = itemHeight;
	}

	/** children */
	public List<E> method_25396() {
		return entries;
	}

	/** addEntry: its index */
	protected int method_25321(E entry) {
		entries.add(entry);
		return entries.size() - 1;
	}

	/** removeEntry */
	protected boolean method_25330(E entry) {
		return entries.remove(entry);
	}

	/** swapEntriesOnPositions */
	protected void method_73368(int a, int b) {
		Collections.swap(entries, a, b);
	}

	/** getEntryCount */
	protected int method_25340() {
		return entries.size();
	}

	/** getSelectedOrNull */
	public E method_25336() {
		return selected;
	}

	/** getFocused */
	public class_364 method_25399() {
		return selected;
	}

	/** getRowWidth */
	public int method_25322() {
		return 220;
	}

	/** position: fills the width and the layout's body. */
	public void method_57712(int width, class_8132 layout) {
		method_25358(width);
		field_22759 = layout.method_48998();
		method_46419(layout.method_48994());
	}

	/** Places each row and renders it. */
	@Override
	protected void method_48579(class_332 context, int mouseX, int mouseY, float deltaTicks) {
		for (int i = 0; i < entries.size(); i++) {
			E entry = entries.get(i);
			entry.method_48229(method_46426() + (method_25368() - method_25322()) / 2, method_46427() + i * itemHeight);
			entry.width = method_25322();
			entry.height = itemHeight;
			entry.method_25343(context, mouseX, mouseY, false, deltaTicks);
		}
	}

	@Override
	protected void method_47399(class_6382 builder) {
	}

	/** Entry: a row; its content is the whole row here. */
	public abstract static class class_351<E extends class_351<E>> extends class_8021.Placed implements class_364 {
		int width, height;

		/** render */
		public abstract void method_25343(class_332 context, int mouseX, int mouseY, boolean hovered, float deltaTicks);

		@Override
		public int method_25368() {
			return width;
		}

		@Override
		public int method_25364() {
			return height;
		}

		@Override
		public void method_48206(Consumer<class_339> consumer) {
		}

		/** setHeight */
		public void method_73383(int height) {
			this.height = height;
		}

		/** getContentX, getContentY, getContentMiddleY, getContentRightEnd, getContentWidth, getContentHeight */
		public int method_73380() {
			return method_46426();
		}

		public int method_73382() {
			return method_46427();
		}

		public int method_73385() {
			return method_46427() + height / 2;
		}

		public int method_73389() {
			return method_46426() + width;
		}

		public int method_73387() {
			return width;
		}

		public int method_73384() {
			return height;
		}
	}
}
