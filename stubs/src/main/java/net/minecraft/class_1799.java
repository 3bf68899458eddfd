// Stand-in for Minecraft's ItemStack (intermediary class_1799), written for this project.
package net.minecraft;

/** One item (the stand-in keeps no count). */
public final class class_1799 {
	public final class_1792 item;

	public class_1799(class_1792 item) {
		this.item = item;
	}

	/** isEmpty */
	public boolean method_7960() {
		return item == class_1802.field_8162;
	}
}
