// Stand-in for Minecraft's Random (intermediary class_5819), written for this project.
package net.minecraft;

/** A source of random numbers. */
public interface class_5819 {
	/** nextFloat, in [0, 1) */
	float method_43057();

	/** nextDouble, in [0, 1) */
	double method_43058();
}
