/*
 * Replaces noise terrain with GPU output. createBiomes runs the calling thread's shader for the
 * chunk position, copies its biome shorts and block bytes into every section, and primes the
 * worldgen heightmaps. fillFromNoise then leaves the chunk as it is. Surface, carver and feature
 * stages run the parent's code only when enabledStages allows them. Each thread builds its own
 * shader through GPUInstanceSupplier on first use, from that chunk's height and bottom Y and the
 * world seed. Block bytes index BlockPalette, and unsigned biome shorts index BiomePalette.
 */
package org.seldetec.zenxarch.gpuland;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.lang.foreign.MemorySegment;
import java.util.EnumSet;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.server.level.WorldGenRegion;
import net.minecraft.util.SimpleBitStorage;
import net.minecraft.util.ZeroBitStorage;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.NoiseColumn;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.BiomeManager;
import net.minecraft.world.level.biome.BiomeSource;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.chunk.Configuration;
import net.minecraft.world.level.chunk.LevelChunkSection;
import net.minecraft.world.level.chunk.Palette;
import net.minecraft.world.level.chunk.PalettedContainer;
import net.minecraft.world.level.chunk.SingleValuePalette;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.NoiseBasedChunkGenerator;
import net.minecraft.world.level.levelgen.NoiseGeneratorSettings;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.levelgen.blending.Blender;

public class GPULandGenerator extends NoiseBasedChunkGenerator {
	public static final MapCodec<GPULandGenerator> CODEC = RecordCodecBuilder.mapCodec(instance -> instance
			.group(
					BiomeSource.CODEC.fieldOf("biome_source").forGetter((generator) -> generator.biomeSource),
					NoiseGeneratorSettings.CODEC.fieldOf("settings").forGetter((generator) -> generator.settings),
					EnabledGeneratorStages.CODEC.optionalFieldOf("enabledStages", EnabledGeneratorStages.NONE).forGetter((gen) -> gen.enabledStages),
					ShaderPipelineDefination.CODEC.fieldOf("shaderPipeline").forGetter((gen) -> gen.shaderPipeline),
					BlockPalette.CODEC.fieldOf("palette").forGetter((gen) -> gen.palette),
					BiomePalette.CODEC.fieldOf("biomes").forGetter((gen) -> gen.biomePalette))
			.apply(instance, GPULandGenerator::new));
	public final ShaderPipelineDefination shaderPipeline;
	public final BlockPalette palette;
	public final BiomePalette biomePalette;
	public final EnabledGeneratorStages enabledStages;

	public GPULandGenerator(BiomeSource populationSource, Holder<NoiseGeneratorSettings> settings, EnabledGeneratorStages stages, ShaderPipelineDefination shaderPipeline, BlockPalette palette, BiomePalette biomePalette) {
		super(populationSource, settings);
		this.enabledStages = stages;
		this.shaderPipeline = shaderPipeline;
		this.palette = palette;
		this.biomePalette = biomePalette;
	}

	@Override
	protected MapCodec<? extends ChunkGenerator> codec() {
		return CODEC;
	}

	// No mob spawning yet

	// *** Carvers
	@Override
	public void applyCarvers(WorldGenRegion region, long seed, RandomState randomState, BiomeManager biomeManager, StructureManager structureManager, ChunkAccess chunk) {
		if (enabledStages.carver()) super.applyCarvers(region, seed, randomState, biomeManager, structureManager, chunk);
	}
	// *** End Carvers

	// *** Surface
	@Override
	public void buildSurface(WorldGenRegion region, StructureManager structures, RandomState noiseConfig, ChunkAccess chunk) {
		if (enabledStages.surface()) super.buildSurface(region, structures, noiseConfig, chunk);
	}

	@Override
	public void spawnOriginalMobs(WorldGenRegion region) {
	}
	// *** End Surface

	// *** Features
	@Override
	public void applyBiomeDecoration(WorldGenLevel level, ChunkAccess chunk, StructureManager structureManager) {
		// A new StructureManager with the structure flag from enabledStages switches structure
		// placement but keeps the original structure check.
		if (enabledStages.features()) super.applyBiomeDecoration(level, chunk,
				new StructureManager(level, structureManager.worldOptions.withStructures(enabledStages.structures()), structureManager.structureCheck));
	}
	// *** End Features

	ThreadLocal<ThreadLocalGPUShader> shader = new ThreadLocal<>();

	// *** Pipeline injection
	@Override
	public CompletableFuture<ChunkAccess> createBiomes(RandomState noiseConfig, Blender blender, StructureManager structureAccessor, ChunkAccess chunk) {
		final int bottomY = chunk.getMinY();
		final long seed = structureAccessor.worldOptions.seed();
		// The shader is built from the first chunk a thread sees, so that chunk's height and
		// bottom Y stay fixed for every later chunk on the thread.
		if (shader.get() == null) shader.set(GPUInstanceSupplier.newShader(shaderPipeline, chunk.getHeight(), bottomY, seed));
		final ChunkPos pos = chunk.getPos();
		ThreadLocalGPUShader.ShaderResults data = shader.get().executeAndRead(pos);
		LevelChunkSection[] sections = chunk.getSections();
		// Each section has 4x4x4 = 64 biome cells, so section y starts at short y*64; a 384-block
		// chunk has 24 sections and reads 1536 shorts.
		for (int y = 0; y < sections.length; y++)
			fillBiomes(sections[y], data.biomes(), y * 64);
		// Each section has 16x16x16 = 4096 blocks at one byte each, so section 2 starts at byte
		// 8192.
		for (int y = 0; y < sections.length; y++)
			fillSection(sections[y], data.blocks(), y * 4096);
		// Only the two worldgen heightmaps are primed, from the blocks just written, so the
		// enabled later stages see heights that match the GPU terrain.
		Heightmap.primeHeightmaps(chunk, EnumSet.of(Heightmap.Types.WORLD_SURFACE_WG, Heightmap.Types.OCEAN_FLOOR_WG));
		return CompletableFuture.completedFuture(chunk);
	}

	@Override
	public CompletableFuture<ChunkAccess> fillFromNoise(Blender blender, RandomState noiseConfig, StructureManager structureAccessor, ChunkAccess chunk) {
		// createBiomes has already written the terrain, so this returns the chunk unchanged.
		return CompletableFuture.completedFuture(chunk);
	}
	// *** End Pipeline injection

	// *** GPU buffer fill functions
	private void fillSection(LevelChunkSection section, byte[] data, int offsetInBytes) {
		// 4096 entries at 8 bits each fill 512 longs, exactly 4096 bytes, so the raw long array
		// can take the block bytes directly.
		SimpleBitStorage storage = new SimpleBitStorage(8, 4096);
		// The section's data is replaced with a fresh 8-bit palette copy, so each stored byte is a
		// BlockPalette position.
		section.states.data = palette.createFreshData(storage);
		final MemorySegment src = MemorySegment.ofArray(data);
		final MemorySegment dest = MemorySegment.ofArray(storage.getRaw());
		// Each long receives eight consecutive bytes in native byte order, and SimpleBitStorage
		// reads entry 0 from a long's lowest 8 bits.
		MemorySegment.copy(src, offsetInBytes, dest, 0, 4096);
		// The storage was swapped directly, not through the section's setters, so the block counts
		// must be rebuilt.
		section.recalcBlockCounts();
	}

	private static final Palette.Factory SINGULAR = SingleValuePalette::create;
	/**
	 * Zero bits per entry: one biome needs no storage bits until a second biome forces a resize.
	 */
	private static final Configuration SINGULAR_TYPE = new Configuration.Simple(SINGULAR, 0);

	private void fillBiomes(LevelChunkSection section, short[] data, int offset) {
		PalettedContainer<Holder<Biome>> container = (PalettedContainer<Holder<Biome>>) section.biomes;
		List<Holder<Biome>> biomes = biomePalette.getBiomes();
		// The palette starts with a single value, the section's first biome. Each later biome is
		// added through idFor, with container passed as the resize handler, which grows container.data.
		// Indices are unsigned 16-bit values.
		Palette<Holder<Biome>> palette = SINGULAR_TYPE.createPalette(container.strategy, List.of(biomes.get(Short.toUnsignedInt(data[offset]))));
		container.data = new PalettedContainer.Data<>(SINGULAR_TYPE, new ZeroBitStorage(64), palette);
		for (int idx = 0; idx < 64; idx++) {
			int value = Short.toUnsignedInt(data[offset + idx]);
			Holder<Biome> biome = biomes.get(value);
			// Palette and storage are read again from container.data each pass, because idFor can
			// replace them. For cells 3, 3, 7 the ids are 0 and 0, then 7 forces a resize that
			// keeps the old entries and returns 1.
			int index = container.data.palette().idFor(biome, container);
			container.data.storage().set(idx, index);
		}
	}
	// *** End GPU buffer fill functions

	// *** Other functions. TODO: Review
	@Override
	public NoiseColumn getBaseColumn(int x, int z, LevelHeightAccessor world, RandomState noiseConfig) {
		// An empty column based at Y 0, so callers that sample it find no blocks at any height.
		return new NoiseColumn(0, new BlockState[0]);
	}

	@Override
	public void addDebugScreenInfo(List<String> text, RandomState noiseConfig, BlockPos pos) {
		// TODO: Maybe add information from shader?
	}
	// *** End other functions. TODO: Review
}
