// Stand-in for Minecraft's Screen (intermediary class_437), written for this project.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_437 {
	/** title */
	protected final class_2561 field_22785;
	/** client */
	protected class_310 field_22787;
	/** textRenderer */
	protected class_327 field_22793;
	/** width, height */
	public int field_22789, field_22790;
	/** the children added by addDrawableChild */
	public final List<class_364> children = new ArrayList<>();

	protected class_437(class_2561 title) {
		field_22785 = title;
	}

	/** init(client, width, height) */
	public void method_25423(class_310 client, int width, int height) {
		field_22787 = client;
		field_22793 = client.field_1772;
		field_22789 = width;
		field_22790 = height;
		children.clear();
		method_25426();
	}

	/** init */
	protected void method_25426() {
	}

	/** refreshWidgetPositions */
	protected void method_48640() {
	}

	/** close */
	public void method_25419() {
		field_22787.method_1507(null);
	}

	/** addDrawableChild */
	protected <T extends class_364 & class_6379> T method_37063(T child) {
		children.add(child);
		return child;
	}
}
