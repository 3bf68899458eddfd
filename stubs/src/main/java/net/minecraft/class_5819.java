// Stand-in for Minecraft's RandomSource (intermediary class_5819), written for this project.
package net.minecraft;

/** A source of random numbers. */
public interface class_5819 {
	/** nextFloat */
	float method_43057();

	/** nextDouble */
	double method_43058();
}
