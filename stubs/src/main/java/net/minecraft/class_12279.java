// Stand-in for Minecraft's GameRule (intermediary class_12279), written for this project.
package net.minecraft;

/** A game rule: its id, its default value and, for an integer rule, its least value. */
public final class class_12279<T> {
	final class_2960 id;
	final T defaultValue;
	final int min;

	public class_12279(class_2960 id, T defaultValue, int min) {
		this.id = id;
		this.defaultValue = defaultValue;
		this.min = min;
	}

	@Override
	public String toString() {
		return id.toString();
	}
}
