// Stand-in for Minecraft's LevelChunkSection (Mojang name), written for this project.
package net.minecraft.world.level.chunk;

import net.minecraft.core.Holder;
import net.minecraft.world.level.biome.Biome;

/** A 16-block-high section of a chunk: here its 4x4x4 biomes. */
public class LevelChunkSection {
	public PalettedContainer<Holder<Biome>> biomes;

	public LevelChunkSection(PalettedContainer<Holder<Biome>> biomes) {
		this.biomes = biomes;
	}
}
