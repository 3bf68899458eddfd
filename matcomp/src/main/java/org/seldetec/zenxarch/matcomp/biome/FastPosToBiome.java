/*
 * Builds per-position biome lookups for surface rule evaluation by picking the cheapest strategy
 * that the known set of nearby biomes allows. createPosToBiome returns a constant getter when only
 * one biome is possible, and otherwise delegates to the BiomeManager. When the optimization flag
 * is on and the manager's noise source is a WorldGenRegion, it returns a getter backed by a
 * FastBiomeCache over the 3x3 chunks around the current chunk. getBiomes produces the input set by
 * scanning the palettes of every section in a square of chunks.
 */
package org.seldetec.zenxarch.matcomp.biome;

import it.unimi.dsi.fastutil.objects.ReferenceArraySet;

import java.util.Set;
import java.util.function.Function;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.server.level.WorldGenRegion;
import net.minecraft.util.BitStorage;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.BiomeManager;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.LevelChunkSection;
import net.minecraft.world.level.chunk.Palette;
import net.minecraft.world.level.chunk.PalettedContainer;
import net.minecraft.world.level.chunk.status.ChunkStatus;

import org.seldetec.zenxarch.matcomp.config.MaterialRuleCompilerConfig;

/**
 * Optimizes the getting of biome by pre-caching the biomes of the surrounding chunks
 * instead of using lookups, falling back to vanilla lookups where the cache has no answer.
 */
public final class FastPosToBiome {
    /**
     * Ignores the position and always returns the one biome, so it is only correct when every
     * position can resolve to that biome.
     */
    private record SingleBiomeGetter(Holder<Biome> biome) implements Function<BlockPos, Holder<Biome>> {
        @Override
        public Holder<Biome> apply(BlockPos blockPos) {
            return this.biome;
        }
    }

    /**
     * Delegates every lookup to the BiomeManager, including its usual position blending.
     */
    private record VanillaGetter(BiomeManager biomeAccess) implements Function<BlockPos, Holder<Biome>> {
        @Override
        public Holder<Biome> apply(BlockPos blockPos) {
            return this.biomeAccess.getBiome(blockPos);
        }
    }

    private record OptimizedGetter(FastBiomeCache cache,
                                   BiomeManager fallback) implements Function<BlockPos, Holder<Biome>> {

        @Override
        public Holder<Biome> apply(BlockPos blockPos) {
            // A null from the cache means it has no answer for this position, so the vanilla
            // lookup supplies it instead.
            Holder<Biome> ret = this.cache.getBiomeOrNull(blockPos.getX(), blockPos.getY(), blockPos.getZ());
            if (ret == null) return this.fallback.getBiome(blockPos);
            return ret;
        }
    }

    /**
     * The checks run in order: a null set gives vanilla, exactly one biome gives the constant
     * getter, and a disabled flag or a non-region source gives vanilla. An empty set is not caught
     * by the size check and continues on to the later checks. collectChunks may hand
     * FastBiomeCache a null array when a neighbour has not yet reached BIOMES.
     */
    public static Function<BlockPos, Holder<Biome>> createPosToBiome(BiomeManager biomeAccess, ChunkAccess chunk, Set<Holder<Biome>> includedBiomes) {
        if (includedBiomes == null)
            return new VanillaGetter(biomeAccess);
        Holder<Biome>[] biomes = includedBiomes.toArray(Holder[]::new);
        if (biomes.length == 1) {
            return new SingleBiomeGetter(biomes[0]);
        }
        if (!MaterialRuleCompilerConfig.OPTIMIZE_BIOME_ACCESS) {
            return new VanillaGetter(biomeAccess);
        }

        if (biomeAccess.noiseBiomeSource instanceof WorldGenRegion region) {
            return new OptimizedGetter(new FastBiomeCache(biomes, collectChunks(region, chunk.getPos())), biomeAccess);
        }
        return new VanillaGetter(biomeAccess);
    }

    /**
     * Gathers the 3x3 chunks around centerPos in row-major order from the north-west corner. It
     * returns null as soon as any of them is still before the BIOMES status, so a non-null result
     * always has biomes for all nine.
     */
    public static ChunkAccess[] collectChunks(WorldGenRegion chunkRegion, ChunkPos centerPos) {
        int cx = centerPos.x();
        int cz = centerPos.z();

        ChunkAccess[] chunks = new ChunkAccess[9];
        for (int z = -1; z <= 1; z++) {
            for (int x = -1; x <= 1; x++) {
                // For example, x=-1, z=-1 maps to 0, the centre maps to 4, and x=1, z=1 maps to 8.
                int idx = (z + 1) * 3 + (x + 1);
                if ((chunks[idx] = chunkRegion.getChunk(cx + x, cz + z)).getPersistedStatus().isBefore(ChunkStatus.BIOMES)) {
                    return null;
                }
            }
        }

        return chunks;
    }

    public static Set<Holder<Biome>> getBiomes(WorldGenRegion chunkRegion, ChunkPos centerPos, int rangeChunks) {
        ReferenceArraySet<Holder<Biome>> result = new ReferenceArraySet<>();
        int cx = centerPos.x();
        int cz = centerPos.z();

        for (int z = -rangeChunks; z <= rangeChunks; z++) {
            for (int x = -rangeChunks; x <= rangeChunks; x++) {
                var chunk = chunkRegion.getChunk(cx + x, cz + z);
                LevelChunkSection[] chunkSections = chunk.getSections();

                for (int i = 0; i < chunkSections.length; i++) {
                    addBiomes(result, chunkSections[i].biomes);
                }
            }
        }

        return result;
    }

    /**
     * Adds every palette entry that the storage actually references, choosing a path by palette
     * size so that the cheap cases avoid decoding each entry.
     */
    private static void addBiomes(Set<Holder<Biome>> biomes, PalettedContainer<Holder<Biome>> container) {
        PalettedContainer.Data<Holder<Biome>> data = container.data;
        Palette<Holder<Biome>> palette = data.palette();

        if (palette.getSize() == 1) { // Single element palette
            biomes.add(palette.valueFor(0));
        } else if (palette.getSize() == 2) { // Fast code path reading the backing long directly
            // Only the first long is read, and its bits are treated as the whole index stream. All
            // zeros means only entry 0 is used, all ones (-1) means only entry 1 is used, and any
            // other value adds both entries.
            long val = data.storage().getRaw()[0];
            if (val != 0L) {
                biomes.add(palette.valueFor(1));
            }

            if (val != -1L) {
                biomes.add(palette.valueFor(0));
            }
        } else {
            BitStorage storage = data.storage();
            int ssize = storage.getSize();
            // Optimize by avoiding redundant lookups from palette which can be expensive
            int last = -1;
            for (int i = 0; i < ssize; i++) {
                int c = storage.get(i);
                if (c != last) { // If the last value doesn't match we'll attempt to add to set
                    biomes.add(palette.valueFor(c));
                    last = c;
                }
            }
        }
    }
}
