// Stand-in for Minecraft's ArrayPalette (intermediary class_2834), written for this project.
package net.minecraft;

/** A palette kept in an array of 2^bits values, in the order they were added. */
public class class_2834<T> implements class_2837<T> {
	private final T[] array;
	/** size */
	public int field_12901;

	public class_2834(T[] array, int size) {
		this.array = array;
		this.field_12901 = size;
	}

	@Override
	public int method_12291(T value, class_2835<T> listener) {
		for (int i = 0; i < field_12901; i++) {
			if (array[i] == value) {
				return i;
			}
		}
		if (field_12901 == array.length) {
			return listener.method_12300(Integer.numberOfTrailingZeros(array.length) + 1, value);
		}
		array[field_12901] = value;
		return field_12901++;
	}

	@Override
	public T method_12288(int id) {
		return array[id];
	}

	@Override
	public int method_12197() {
		return field_12901;
	}
}
