/*
 * Places a structure template as the spawn platform, or a single block at the spawn position when
 * the template is missing. The template's base sits its own height below the spawn height, which
 * is first capped at the world's upper limit, and never goes below the world's bottom. Placement
 * uses a random seeded from the world seed and chunk coordinates, so the same world and chunk give
 * the same result.
 */
package org.seldetec.zenxarch.skyblock.gen;

import java.util.Optional;

import net.minecraft.class_1923;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2919;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3492;
import net.minecraft.class_3499;
import net.minecraft.class_5820;

import org.seldetec.zenxarch.skyblock.Skyblock;

public final class SpawnPlatform {

    private SpawnPlatform() {
        throw new IllegalStateException("Utility class");
    }

    public static void generateSpawnPlatform(
            class_3218 world,
            class_1923 chunkPos,
            class_2338 spawnPos,
            class_2960 structurePieceId) {

        Optional<class_3499> template = world.method_14183().method_15094(structurePieceId);

        //CAUTION: Set spawn position to regular block if structure not found
        if (template.isEmpty()) {
            // Flag 3 both notifies neighbours and sends the change to clients.
            world.method_8652(spawnPos, class_2246.field_10219.method_9564(), 3);
            return;
        }

        int templateHeight = template.get().method_15160().method_10264();

        // A spawn y of 64 with a 5-high template gives 59; a spawn y of 400 with an upper limit of
        // 320 gives 315.
        int structureY = Math.max(world.method_31607(),
                Math.min(spawnPos.method_10264(), world.method_31600()) - templateHeight);

        class_2338 pos = spawnPos.method_33096(structureY); //spawn structure above void
        boolean placed = placeStructureAt(world, pos, chunkPos, template.get());

        Skyblock.LOGGER.info("Spawned platform at : {} with success: {}", pos, placed);
    }

    private static boolean placeStructureAt(
            class_3218 world,
            class_2338 pos,
            class_1923 chunkPos,
            class_3499 template) {

        //Deterministic 0 seed -_-
        class_2919 random = new class_2919(new class_5820(0L));
        // Reseeding from the world seed and the chunk's x and z makes the sequence repeatable for
        // each chunk.
        random.method_12663(world.method_8412(), chunkPos.field_9181, chunkPos.field_9180);

        class_3492 placementData = new class_3492().method_15131(true);
        // The result reports whether placement succeeded and is only logged by the caller.
        return template.method_15172(world, pos, pos, placementData, random, 0);
    }
}
