// Stand-in for Minecraft's ChunkAccess (Mojang name), written for this project: a 16-block-wide column
// of sections from minY up, with its heightmaps.
package net.minecraft.world.level.chunk;

import java.util.EnumMap;
import java.util.Map;
import net.minecraft.core.Holder;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.levelgen.Heightmap;

public class ChunkAccess implements LevelHeightAccessor {
	private final ChunkPos pos;
	private final int minY;
	private final int height;
	private final LevelChunkSection[] sections;
	private final Map<Heightmap.Types, Heightmap> heightmaps = new EnumMap<>(Heightmap.Types.class);

	/** A chunk of air in biome, height blocks (a multiple of 16) up from minY. */
	public ChunkAccess(ChunkPos pos, int minY, int height, Holder<Biome> biome) {
		this.pos = pos;
		this.minY = minY;
		this.height = height;
		this.sections = new LevelChunkSection[height / 16];
		for (int i = 0; i < sections.length; i++) {
			sections[i] = new LevelChunkSection(new PalettedContainer<>(Blocks.AIR.defaultBlockState(), new PalettedContainer.Strategy<>(4)),
					new PalettedContainer<>(biome, new PalettedContainer.Strategy<>(2)));
		}
	}

	public ChunkPos getPos() {
		return pos;
	}

	@Override
	public int getMinY() {
		return minY;
	}

	@Override
	public int getHeight() {
		return height;
	}

	public LevelChunkSection[] getSections() {
		return sections;
	}

	public Heightmap getOrCreateHeightmapUnprimed(Heightmap.Types type) {
		return heightmaps.computeIfAbsent(type, t -> new Heightmap(this, t));
	}
}
