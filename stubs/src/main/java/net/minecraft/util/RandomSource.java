// Stand-in for Minecraft's RandomSource (Mojang name), written for this project.
package net.minecraft.util;

/** A source of random numbers. */
public interface RandomSource {
	float nextFloat();

	double nextDouble();
}
