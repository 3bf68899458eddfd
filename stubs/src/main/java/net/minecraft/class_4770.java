// Stand-in for Minecraft's AbstractFireBlock (intermediary class_4770), written for this project.
package net.minecraft;

/** Fire. Nether portals are not part of the stand-in, so fire never lights one. */
public class class_4770 extends class_2248 {
	public class_4770(class_4970.class_2251 settings) {
		super(settings);
	}

	@Override
	protected void method_9615(class_2680 state, class_1937 world, class_2338 pos, class_2680 oldState, boolean notify) {
	}

	/** canPlaceAt (flint and steel asks this): fire rests on a block below, or lights a portal over air. */
	public static boolean method_30033(class_1937 world, class_2338 pos, class_2350 direction) {
		if (!world.method_22347(pos)) return false;
		if (!world.method_22347(pos.method_10074())) return true;
		if (!method_30366(world)) return false;
		return false; // a nether portal frame would light here
	}

	/** isOverworldOrNether */
	private static boolean method_30366(class_1937 world) {
		return world.method_27983() == class_1937.field_25179 || world.method_27983() == class_1937.field_25180;
	}
}
