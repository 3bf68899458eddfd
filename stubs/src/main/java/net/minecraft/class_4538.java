// Stand-in for Minecraft's WorldView (intermediary class_4538), written for this project.
package net.minecraft;

public interface class_4538 {
	/** getBlockState */
	class_2680 method_8320(class_2338 pos);

	/** getTopY */
	int method_8624(class_2902.class_2903 type, int x, int z);
}
