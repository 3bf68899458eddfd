// Stand-in for Minecraft's IntProvider (intermediary class_6017), written for this project.
package net.minecraft;

public abstract class class_6017 {
	/** get */
	public abstract int method_35008(class_5819 random);
}
