// Stand-in for Minecraft's ServerPlayerEntity (intermediary class_3222), written for this project.
package net.minecraft;

public class class_3222 extends class_1309 {
	public boolean dead;

	public class_3222(class_3218 world, double x, double y, double z) {
		super(world, x, y, z);
	}

	/** onDeath: the player is dead; the game's drops and messages are not part of the stand-in. */
	@Override
	public void method_6078(class_1282 source) {
		dead = true;
	}

	/** getServerWorld */
	public class_3218 method_51469() {
		return (class_3218) world;
	}
}
