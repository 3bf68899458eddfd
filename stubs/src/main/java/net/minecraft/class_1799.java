// Stand-in for Minecraft's ItemStack (intermediary class_1799), written for this project.
package net.minecraft;

public class class_1799 {
	private final class_1792 item;

	public class_1799(class_1935 item) {
		this.item = item.method_8389();
	}

	/** getItem */
	public class_1792 method_7909() {
		return item;
	}

	/** isEmpty */
	public boolean method_7960() {
		return item == class_1802.field_8162;
	}
}
