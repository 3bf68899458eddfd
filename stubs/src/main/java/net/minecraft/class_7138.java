// Stand-in for Minecraft's NoiseConfig (intermediary class_7138), written for this project.
package net.minecraft;

/** What the noise of a world is made of: the density, the aquifer and the ore veins (may be null). */
public record class_7138(class_6910 density, class_6350 aquifer, class_6568.class_6569 oreVeins) {
}
