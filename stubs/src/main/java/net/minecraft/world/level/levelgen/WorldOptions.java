// Stand-in for Minecraft's WorldOptions (Mojang name), written for this project.
package net.minecraft.world.level.levelgen;

/** A world's seed and whether structures generate. */
public record WorldOptions(long seed, boolean generateStructures) {
	public WorldOptions withStructures(boolean generateStructures) {
		return new WorldOptions(seed, generateStructures);
	}
}
