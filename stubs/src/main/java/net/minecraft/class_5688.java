// Stand-in for Minecraft's LandingBlock (intermediary class_5688), written for this project.
package net.minecraft;

/** A block that falls as a falling block entity; in the stand-in such a block breaks on landing. */
public interface class_5688 {
	/** onDestroyedOnLanding */
	default void method_10129(class_1937 world, class_2338 pos, class_1540 fallingBlockEntity) {
	}
}
