// Stand-in for Minecraft's Widget (intermediary class_8021), written for this project.
package net.minecraft;

import java.util.function.Consumer;

/** Something placed on a screen at a position with a size. */
public interface class_8021 {
	/** setX, setY */
	void method_46421(int x);

	void method_46419(int y);

	/** getX, getY, getWidth, getHeight */
	int method_46426();

	int method_46427();

	int method_25368();

	int method_25364();

	/** setPosition */
	default void method_48229(int x, int y) {
		method_46421(x);
		method_46419(y);
	}

	/** forEachChild: the clickable widgets in it */
	void method_48206(Consumer<class_339> consumer);

	/** The stand-in's own base for a widget's position. */
	abstract class Placed implements class_8021 {
		private int x, y;

		@Override
		public void method_46421(int x) {
			this.x = x;
		}

		@Override
		public void method_46419(int y) {
			this.y = y;
		}

		@Override
		public int method_46426() {
			return x;
		}

		@Override
		public int method_46427() {
			return y;
		}
	}
}
