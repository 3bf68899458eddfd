// Stand-in for Minecraft's SingleValuePalette (intermediary class_6564), written for this project.
package net.minecraft;

/** A palette of one value (0 bits per entry). */
public class class_6564<T> implements class_2837<T> {
	private T value;

	public class_6564(T value) {
		this.value = value;
	}

	@Override
	public int method_12291(T value, class_2835<T> listener) {
		if (this.value == null) {
			this.value = value;
		}
		return this.value == value ? 0 : listener.method_12300(1, value);
	}

	@Override
	public T method_12288(int id) {
		return value;
	}

	@Override
	public int method_12197() {
		return 1;
	}
}
