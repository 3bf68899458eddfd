// Stand-in for Minecraft's HeldItemRenderer (intermediary class_759), written for this project.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** Records each hand render it was asked for, with its arguments. */
public class class_759 {
	public final List<List<Object>> rendered = new ArrayList<>();

	/** renderItem: the hands of the first-person view */
	public void method_22976(float tickDelta, class_4587 matrices, class_11659 queue, class_746 player, int light) {
		rendered.add(List.of(tickDelta, matrices, queue, player, light));
	}
}
