// Stand-in for Minecraft's Random (intermediary class_5819), written for this project.
package net.minecraft;

public interface class_5819 {
	/** nextFloat */
	float method_43057();

	/** nextInt(bound) */
	int method_43048(int bound);

	/** setSeed */
	void method_43052(long seed);
}
