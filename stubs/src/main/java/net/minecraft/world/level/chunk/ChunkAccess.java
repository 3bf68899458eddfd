// Stand-in for Minecraft's ChunkAccess (Mojang name), written for this project.
package net.minecraft.world.level.chunk;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.status.ChunkStatus;
import net.minecraft.world.level.levelgen.Heightmap;

/** A chunk being generated: its sections from the lowest up, its status and heightmaps. */
public class ChunkAccess implements LevelHeightAccessor {
	private final ChunkPos pos;
	private final LevelChunkSection[] sections;
	private final int minSectionY;
	private final Map<Heightmap.Types, Heightmap> heightmaps = new EnumMap<>(Heightmap.Types.class);
	private final Map<Long, BlockState> blocks = new HashMap<>();
	private ChunkStatus status = ChunkStatus.EMPTY;

	public ChunkAccess(ChunkPos pos, LevelChunkSection[] sections, int minSectionY) {
		this.pos = pos;
		this.sections = sections;
		this.minSectionY = minSectionY;
	}

	/** A chunk of air in biome, height blocks (a multiple of 16) up from minY. */
	public ChunkAccess(ChunkPos pos, int minY, int height, Holder<Biome> biome) {
		this(pos, new LevelChunkSection[height >> 4], minY >> 4);
		for (int i = 0; i < sections.length; i++) {
			sections[i] = new LevelChunkSection(new PalettedContainer<>(Blocks.AIR.defaultBlockState(), new PalettedContainer.Strategy<>(4)),
					new PalettedContainer<>(biome, new PalettedContainer.Strategy<>(2)));
		}
	}

	@Override
	public int getMinY() {
		return minSectionY << 4;
	}

	@Override
	public int getHeight() {
		return sections.length << 4;
	}

	public ChunkPos getPos() {
		return pos;
	}

	public LevelChunkSection[] getSections() {
		return sections;
	}

	public int getMinSectionY() {
		return minSectionY;
	}

	/** The block set at a position, null where none was. */
	public BlockState getBlockState(BlockPos pos) {
		return blocks.get(pos.asLong());
	}

	public void setBlockState(BlockPos pos, BlockState state) {
		blocks.put(pos.asLong(), state);
	}

	public ChunkStatus getPersistedStatus() {
		return status;
	}

	public void setPersistedStatus(ChunkStatus status) {
		this.status = status;
	}

	public Heightmap getOrCreateHeightmapUnprimed(Heightmap.Types type) {
		return heightmaps.computeIfAbsent(type, t -> new Heightmap());
	}

	/** The biome of a 4x4x4 cell, by quart coordinates; y is held to the chunk's sections. */
	public Holder<Biome> getNoiseBiome(int quartX, int quartY, int quartZ) {
		int section = Math.clamp((quartY >> 2) - minSectionY, 0, sections.length - 1);
		int y = section == (quartY >> 2) - minSectionY ? quartY & 3 : quartY < minSectionY << 2 ? 0 : 3;
		return sections[section].biomes.get(quartX & 3, y, quartZ & 3);
	}
}
