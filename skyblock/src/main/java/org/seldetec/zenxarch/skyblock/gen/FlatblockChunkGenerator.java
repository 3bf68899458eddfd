/*
 * Builds flat worlds from a list of block layers. The codec reads a settings holder and a layer
 * list. The constructor freezes the list and builds a FlatblockCache from this generator. Each
 * chunk's blocks are then written synchronously by the cache, and the chunk comes back as an
 * already completed future.
 */
package org.seldetec.zenxarch.skyblock.gen;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;
import java.util.concurrent.CompletableFuture;

import net.minecraft.class_2791;
import net.minecraft.class_3229;
import net.minecraft.class_3754;
import net.minecraft.class_5138;
import net.minecraft.class_5284;
import net.minecraft.class_6748;
import net.minecraft.class_6880;
import net.minecraft.class_7138;

/**
 * A flat world whose layers, bottom up, are copied into each chunk from a FlatblockCache.
 */
public class FlatblockChunkGenerator extends class_3754 {
    /**
     * Both fields are required. The settings come from the inherited getter, and the layers are
     * written back through getLayers, so a decoded and re-encoded generator keeps its layers.
     */
    public static final MapCodec<FlatblockChunkGenerator> CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
            class_5284.field_24781.fieldOf("settings").forGetter(class_3754::method_41541),
            class_3229.field_24974.listOf().fieldOf("layers").forGetter(FlatblockChunkGenerator::getLayers)
    ).apply(instance, FlatblockChunkGenerator::new));

    private final List<class_3229> layers;
    private final FlatblockCache cache;

    public FlatblockChunkGenerator(class_6880<class_5284> settings, List<class_3229> layers) {
        super(settings);
        // The copy is immutable, so a caller changing its list afterwards cannot change what the
        // cache fills. List.copyOf also throws on a null layer.
        this.layers = List.copyOf(layers);
        // This runs after layers is assigned, so if the cache reads getLayers while it is being
        // built, it sees the copied list.
        this.cache = new FlatblockCache(this);
    }

    public List<class_3229> getLayers() {
        return layers;
    }

    /**
     * The same settings with other layers.
     */
    public FlatblockChunkGenerator with(List<class_3229> layers) {
        // Returns a new generator, and with it a new cache. The original is left unchanged, which
        // lets the edit screen and tests swap layers without mutating a generator that is in use.
        return new FlatblockChunkGenerator(method_41541(), layers);
    }

    @Override
    public CompletableFuture<class_2791> method_12088(class_6748 blender, class_7138 noiseConfig, class_5138 structures, class_2791 chunk) {
        // The blocks are filled on the calling thread, so the future is already done by the time
        // it is returned.
        cache.fillChunk(chunk);
        return CompletableFuture.completedFuture(chunk);
    }
}
