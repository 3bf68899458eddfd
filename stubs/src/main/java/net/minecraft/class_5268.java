// Stand-in for Minecraft's ServerWorldProperties (intermediary class_5268), written for this project.
package net.minecraft;

public interface class_5268 {
	/** getGameRules */
	class_1928 method_146();
}
