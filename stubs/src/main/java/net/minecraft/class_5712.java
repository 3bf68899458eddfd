// Stand-in for Minecraft's GameEvent (intermediary class_5712), written for this project.
package net.minecraft;

/** A game event; nothing listens to them in the stand-in. */
public class class_5712 {
	/** BLOCK_CHANGE */
	public static final class_5712 field_28733 = new class_5712();

	/** Emitter */
	public record class_7397(class_2680 state) {
		/** of */
		public static class_7397 method_43287(class_2680 state) {
			return new class_7397(state);
		}
	}
}
