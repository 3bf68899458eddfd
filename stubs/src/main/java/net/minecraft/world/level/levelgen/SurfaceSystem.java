// Stand-in for Minecraft's SurfaceSystem (Mojang name), written for this project.
package net.minecraft.world.level.levelgen;

import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.BiomeManager;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkAccess;

/** Builds a chunk's surface from surface rules; holds the sea level and the badlands clay bands. */
public class SurfaceSystem {
	private final int seaLevel;
	private final BlockState[] clayBands;

	public SurfaceSystem(int seaLevel, BlockState[] clayBands) {
		this.seaLevel = seaLevel;
		this.clayBands = clayBands;
	}

	public int getSeaLevel() {
		return seaLevel;
	}

	/** The clay band at a position: the bands repeat upwards, shifted a little by x and z. */
	public BlockState getBand(int x, int y, int z) {
		int offset = (int) Math.round(4 * Math.sin(x * 0.05 + z * 0.03));
		return clayBands[Math.floorMod(y + offset, clayBands.length)];
	}

	/** How deep the surface layer of a column is, 3 to 8. */
	public int getSurfaceDepth(int x, int z) {
		return 3 + (int) (2.5 * (1 + Math.sin(x * 0.31) * Math.cos(z * 0.27)));
	}

	/** A second surface noise of a column, in -1..1. */
	public double getSurfaceSecondary(int x, int z) {
		return Math.sin(x * 0.17 + z * 0.11);
	}

	/**
	 * Runs the rules over every column of the chunk, from the preliminary surface down to the bottom,
	 * and sets the blocks they give. Water stands up to the sea level over a surface below it.
	 */
	public void buildSurface(RandomState randomState, BiomeManager biomeManager, Registry<Biome> biomes, WorldGenerationContext heightContext,
			ChunkAccess chunk, NoiseChunk noiseChunk, SurfaceRules.RuleSource ruleSource, Set<Holder<Biome>> possibleBiomes) {
		SurfaceRules.Context context = new SurfaceRules.Context(this, randomState, chunk, noiseChunk, biomeManager::getBiome, biomes, heightContext);
		context.possibleBiomes = possibleBiomes;
		SurfaceRules.SurfaceRule rule = ruleSource.apply(context);
		ChunkPos pos = chunk.getPos();
		for (int x = pos.getMinBlockX(); x < pos.getMinBlockX() + 16; x++) {
			for (int z = pos.getMinBlockZ(); z < pos.getMinBlockZ() + 16; z++) {
				context.updateXZ(x, z);
				int surface = noiseChunk.preliminarySurfaceLevel(x, z);
				for (int y = surface; y >= heightContext.getMinGenY(); y--) {
					context.updateY(surface - y + 1, y - heightContext.getMinGenY() + 1, surface < seaLevel ? seaLevel : Integer.MIN_VALUE, x, y, z);
					BlockState state = rule.tryApply(x, y, z);
					if (state != null) {
						chunk.setBlockState(new BlockPos(x, y, z), state);
					}
				}
			}
		}
	}
}
