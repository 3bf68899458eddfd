// Stand-in for Minecraft's LevelChunkSection (Mojang name), written for this project: 16x16x16 block
// states and 4x4x4 biomes.
package net.minecraft.world.level.chunk;

import net.minecraft.core.Holder;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.state.BlockState;

public class LevelChunkSection {
	public final PalettedContainer<BlockState> states;
	public PalettedContainer<Holder<Biome>> biomes;
	private int nonEmptyBlockCount;

	public LevelChunkSection(PalettedContainer<BlockState> states, PalettedContainer<Holder<Biome>> biomes) {
		this.states = states;
		this.biomes = biomes;
		recalcBlockCounts();
	}

	/** Counts the cells that are not air. */
	public void recalcBlockCounts() {
		nonEmptyBlockCount = 0;
		for (int i = 0; i < states.strategy.size(); i++) {
			if (!states.data.palette().valueFor(states.data.storage().get(i)).isAir()) nonEmptyBlockCount++;
		}
	}

	public boolean hasOnlyAir() {
		return nonEmptyBlockCount == 0;
	}

	public BlockState getBlockState(int x, int y, int z) {
		return states.get(x, y, z);
	}

	/** The biome of the 4x4x4 cell at quarter coordinates x, y, z. */
	public Holder<Biome> getNoiseBiome(int x, int y, int z) {
		return biomes.get(x, y, z);
	}
}
