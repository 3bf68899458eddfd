// Stand-in for Minecraft's AnimalEntity (intermediary class_1429), written for this project.
package net.minecraft;

public class class_1429 {
	private static final class_6862<class_2248> ANIMALS_SPAWNABLE_ON = class_6862.method_40092(class_7924.field_41254, class_2960.method_60656("animals_spawnable_on"));

	/** isValidNaturalSpawn: the block below is one animals spawn on (light is not part of the stand-in). */
	public static boolean method_20663(class_1299<? extends class_1429> type, class_1936 world, class_2338 pos) {
		return world.method_8320(pos.method_10074()).method_26164(ANIMALS_SPAWNABLE_ON);
	}
}
