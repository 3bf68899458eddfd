/*
 * Generates void worlds. The noise step returns every chunk untouched, and the feature step checks
 * whether the chunk contains the server world's spawn position; if it does, SpawnPlatform places
 * the template named by SPAWN_PLATFORM there. The generator also exposes the column height its
 * noise settings would give, so callers can still get terrain heights in a world that has none.
 */
package org.seldetec.zenxarch.skyblock.gen;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.concurrent.CompletableFuture;

import net.minecraft.class_1923;
import net.minecraft.class_2338;
import net.minecraft.class_2791;
import net.minecraft.class_2902;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3754;
import net.minecraft.class_5138;
import net.minecraft.class_5281;
import net.minecraft.class_5284;
import net.minecraft.class_6748;
import net.minecraft.class_6880;
import net.minecraft.class_7138;

import org.seldetec.zenxarch.skyblock.Skyblock;

/**
 * A void world: chunks stay empty, and the chunk holding the world spawn gets the spawn platform.
 */
public class SkyblockChunkGenerator extends class_3754 {
    /**
     * Only the settings holder is serialised. A void world has no other state to keep.
     */
    public static final MapCodec<SkyblockChunkGenerator> CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
            class_5284.field_24781.fieldOf("settings").forGetter(class_3754::method_41541)
    ).apply(instance, SkyblockChunkGenerator::new));

    /**
     * This id is passed to SpawnPlatform on every spawn-chunk call. If no template exists under
     * it, the tests expect a single grass block at spawn instead.
     */
    public static final class_2960 SPAWN_PLATFORM = Skyblock.id("spawn_platform");

    public SkyblockChunkGenerator(class_6880<class_5284> settings) {
        super(settings);
    }

    @Override
    public CompletableFuture<class_2791> method_12088(class_6748 blender, class_7138 noiseConfig, class_5138 structures, class_2791 chunk) {
        // The chunk is handed back without any blocks written, which is what leaves every section
        // empty.
        return CompletableFuture.completedFuture(chunk);
    }

    @Override
    public void method_12102(class_5281 world, class_2791 chunk, class_5138 structureAccessor) {
        // The spawn position is read from the server world behind the region, not from the chunk,
        // so every chunk compares against the same point.
        class_3218 serverWorld = world.method_8410();
        class_2338 spawnPos = serverWorld.method_43126();
        class_1923 chunkPos = chunk.method_12004();
        // Shifting right by 4 floors toward negative infinity. A spawn at x 20, z -5 therefore
        // lies in chunk (1, -1); dividing by 16 would wrongly give z 0.
        if (chunkPos.field_9181 == spawnPos.method_10263() >> 4 && chunkPos.field_9180 == spawnPos.method_10260() >> 4) {
            SpawnPlatform.generateSpawnPlatform(serverWorld, chunkPos, spawnPos, SPAWN_PLATFORM);
        }
    }

    /**
     * The height the column would have in a noise world of the same settings.
     */
    public int getBaseHeightInEquivalentNoiseWorld(int x, int z, class_2902.class_2903 heightmapType, class_5281 world) {
        class_3218 serverWorld = world.method_8410();
        // Defers to the inherited height calculation, passing the server world and the value its
        // chunk manager returns from method_41248. In the test with a stub density of 70.5 - y +
        // (x & 3) at x 17, this gives 72.
        return super.method_16397(x, z, heightmapType, serverWorld, serverWorld.method_14178().method_41248());
    }
}
