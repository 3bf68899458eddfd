// Stand-in for Minecraft's WorldChunk (intermediary class_2818), written for this project.
package net.minecraft;

/** A chunk of a running world. */
public class class_2818 extends class_2791 {
	public class_2818(class_1937 world, class_1923 pos) {
		super(pos, world, null);
	}
}
