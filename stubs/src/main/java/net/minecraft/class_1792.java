// Stand-in for Minecraft's Item (intermediary class_1792), written for this project.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_1792 implements class_1935 {
	/** BLOCK_ITEMS: the item of each block that has one */
	public static final Map<class_2248, class_1792> field_8003 = new HashMap<>();

	@Override
	public class_1792 method_8389() {
		return this;
	}
}
