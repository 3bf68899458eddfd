// Stand-in for Minecraft's OrderedRenderCommandQueue (intermediary class_11659), written for this project.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** Records what was submitted to be drawn, in order. */
public class class_11659 {
	public final List<Object> submitted = new ArrayList<>();
}
