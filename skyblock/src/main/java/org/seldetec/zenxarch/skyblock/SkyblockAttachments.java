/*
 * Keeps one persistent integer per world as an end stone shower timer. A positive value counts
 * down the remaining shower ticks, and a negative value counts up through a clear spell. The
 * one-argument tickShower advances this timer. The per-chunk overload only reads it, and while it
 * is not negative it may spawn a falling end stone in that chunk. Both overloads return early
 * unless world.method_63020() is true and their gamerule is on.
 */
package org.seldetec.zenxarch.skyblock;

import com.mojang.serialization.Codec;

import net.fabricmc.fabric.api.attachment.v1.AttachmentRegistry;
import net.fabricmc.fabric.api.attachment.v1.AttachmentType;
import net.minecraft.class_1928;
import net.minecraft.class_2338;
import net.minecraft.class_2791;
import net.minecraft.class_3218;
import net.minecraft.class_5819;
import net.minecraft.class_6017;
import net.minecraft.class_6019;

import org.seldetec.zenxarch.skyblock.entity.FallingEndStoneBlockEntity;

public final class SkyblockAttachments {
    private SkyblockAttachments() {
        throw new IllegalStateException("Utility class");
    }

    /**
     * Shower lengths are drawn from 1000 to 3000. Clear lengths are drawn from 100000 to 150000
     * and stored negated.
     */
    private static class_6017 SHOWER_DURATION = class_6019.method_35017(1000, 3000);
    private static class_6017 CLEAR_DURATION = class_6019.method_35017(100000, 150000);
    /**
     * The chance per chunk call; a spawn goes ahead only when random.method_43057() is at most
     * this value.
     */
    private static float SHOWER_CHANCE = 0.0002f;

    /**
     * Starts at 1, so the first timer tick counts down to 0 and switches straight into a clear
     * spell of, for example, -120000.
     */
    public static final AttachmentType<Integer> SHOWER_DURATION_ATTACHMENT = AttachmentRegistry.create(
            Skyblock.id("shower_duration"),
            builder -> builder
                    .persistent(Codec.INT)
                    .initializer(() -> 1)
    );

    public static void tickShower(class_3218 world) {
        if (!world.method_63020())
            return;
        // This overload is gated on class_1928.field_19406, not on DO_END_STONE_SHOWER.
        if (!world.method_64395().method_76185(class_1928.field_19406))
            return;
        int duration = world.getAttachedOrCreate(SHOWER_DURATION_ATTACHMENT);
        // The phase is captured before stepping. For example, 1 steps to 0 and starts a clear
        // spell, -1 steps to 0 and starts a shower of, say, 2000, and 0 steps to -1 and keeps
        // counting up.
        boolean doShower = duration > 0;
        if (duration < 0) duration++;
        else duration--;
        if (duration == 0) {
            if (doShower) {
                duration = -CLEAR_DURATION.method_35008(world.method_8409());
            } else {
                duration = SHOWER_DURATION.method_35008(world.method_8409());
            }
        }
        world.setAttached(SHOWER_DURATION_ATTACHMENT, duration);
    }

    public static void tickShower(class_3218 world, class_2791 chunk) {
        if (!world.method_63020())
            return;
        if (!world.method_64395().method_76185(SkyblockGamerules.DO_END_STONE_SHOWER))
            return;

        int duration = world.getAttachedOrCreate(SHOWER_DURATION_ATTACHMENT);

        //no shower active now, nothing happens
        if (duration < 0) return;

        class_5819 random = world.method_8409();
        if (random.method_43057() > SHOWER_CHANCE) return;

        // Uses the chunk's start corner, with y set to chunk.method_31600() + 4, then adds a
        // random x and z offset from 0 to 15.
        class_2338 pos = chunk.method_12004().method_8323().method_33096(chunk.method_31600()+4)
                .method_10069(random.method_43048(16), 0, random.method_43048(16));

        FallingEndStoneBlockEntity.spawnFromBlock(world, pos);
    }

    public static void initialize() { }
}
