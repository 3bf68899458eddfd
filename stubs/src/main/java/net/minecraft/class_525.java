// Stand-in for Minecraft's CreateWorldScreen (intermediary class_525), written for this project.
package net.minecraft;

import java.util.Map;

public class class_525 extends class_437 {
	private final class_8100 worldCreator;

	private class_525(class_8100 worldCreator) {
		super(class_2561.method_30163("Create New World"));
		this.worldCreator = worldCreator;
	}

	/** getWorldCreator */
	public class_8100 method_48657() {
		return worldCreator;
	}

	/** show: opens the screen on the default preset, with no dimensions chosen yet */
	public static void method_64368(class_310 client) {
		class_5321<class_7145> preset = class_5317.field_25050;
		client.method_1507(new class_525(new class_8100(preset, new class_7193(new class_7723(Map.of()), new class_5455.class_6890(Map.of())))));
	}
}
