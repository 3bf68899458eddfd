// Stand-in for Minecraft's MinecraftClient (intermediary class_310), written for this project.
package net.minecraft;

public class class_310 {
	private static final class_310 INSTANCE = new class_310();
	private final class_10442 itemModelManager = new class_10442();
	/** world */
	public class_638 field_1687;
	/** textRenderer */
	public final class_327 field_1772 = new class_327();
	/** currentScreen */
	public class_437 field_1755;

	/** getInstance */
	public static class_310 method_1551() {
		return INSTANCE;
	}

	/** getItemModelManager */
	public class_10442 method_65386() {
		return itemModelManager;
	}

	/** setScreen: the new screen is initialised at the stand-in's scaled window size, 427 by 240. */
	public void method_1507(class_437 screen) {
		field_1755 = screen;
		if (screen != null) screen.method_25423(this, 427, 240);
	}
}
