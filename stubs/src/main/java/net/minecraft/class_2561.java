// Stand-in for Minecraft's Text (intermediary class_2561), written for this project.
package net.minecraft;

/** A piece of chat or screen text; the stand-in holds plain strings only. */
public interface class_2561 {
	/** getString */
	String getString();

	/** of: a literal text. */
	static class_2561 method_30163(String string) {
		record Literal(String getString) implements class_2561 {
		}
		return new Literal(string);
	}
}
