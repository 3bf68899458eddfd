// Stand-in for Minecraft's MinecraftClient (intermediary class_310), written for this project.
package net.minecraft;

public class class_310 {
	private static final class_310 INSTANCE = new class_310();
	private final class_10442 itemModelManager = new class_10442();
	/** world */
	public class_638 field_1687;

	/** getInstance */
	public static class_310 method_1551() {
		return INSTANCE;
	}

	/** getItemModelManager */
	public class_10442 method_65386() {
		return itemModelManager;
	}
}
