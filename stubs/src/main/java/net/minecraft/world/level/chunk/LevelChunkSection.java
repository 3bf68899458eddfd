// Stand-in for Minecraft's LevelChunkSection (Mojang name), written for this project.
package net.minecraft.world.level.chunk;

import net.minecraft.core.Holder;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.state.BlockState;

/** A 16-block-high section of a chunk: here its 4x4x4 biomes. */
public class LevelChunkSection {
	public PalettedContainer<Holder<Biome>> biomes;
	public PalettedContainer<BlockState> states;
	private int nonEmptyBlockCount;

	public LevelChunkSection(PalettedContainer<Holder<Biome>> biomes) {
		this.biomes = biomes;
	}

	/** A section of 16x16x16 block states and 4x4x4 biomes. */
	public LevelChunkSection(PalettedContainer<BlockState> states, PalettedContainer<Holder<Biome>> biomes) {
		this.biomes = biomes;
		this.states = states;
		recalcBlockCounts();
	}

	/** Counts the blocks that are not air. */
	public void recalcBlockCounts() {
		nonEmptyBlockCount = 0;
		for (int i = 0; i < 4096; i++) {
			if (!states.data.palette().valueFor(states.data.storage().get(i)).isAir()) nonEmptyBlockCount++;
		}
	}

	public boolean hasOnlyAir() {
		return nonEmptyBlockCount == 0;
	}

	public BlockState getBlockState(int x, int y, int z) {
		return states.get(x, y, z);
	}
}
