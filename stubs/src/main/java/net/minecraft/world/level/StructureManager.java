// Stand-in for Minecraft's StructureManager (Mojang name), written for this project: what world
// generation reads about structures, here the world options (seed, whether structures generate).
package net.minecraft.world.level;

import net.minecraft.world.level.levelgen.WorldOptions;
import net.minecraft.world.level.levelgen.structure.StructureCheck;

public class StructureManager {
	public final WorldGenLevel level;
	public final WorldOptions worldOptions;
	public final StructureCheck structureCheck;

	public StructureManager(WorldGenLevel level, WorldOptions worldOptions, StructureCheck structureCheck) {
		this.level = level;
		this.worldOptions = worldOptions;
		this.structureCheck = structureCheck;
	}
}
