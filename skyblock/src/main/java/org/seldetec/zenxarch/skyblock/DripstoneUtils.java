/*
 * Changes the results of dripstone drips and landed falling dripstone when the skyblock gamerules
 * are on. shouldRemapFluid, remapFluid and dripTickRemapCauldronPos act on the
 * RENEWABLE_LAVA_AND_NETHERRACK path, and onDripstoneLanded acts on the RENEWABLE_SAND path. Each
 * gamerule check returns false, or does nothing, when the world is not a class_3218. Block swaps
 * go through convertFullBlockToBlock, so every swap also emits a game event.
 */
package org.seldetec.zenxarch.skyblock;

import java.util.Optional;

import net.minecraft.class_1540;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3612;
import net.minecraft.class_5689;
import net.minecraft.class_5712;

public abstract class DripstoneUtils {

    /**
     * Only a class_3218 can have the gamerule read, so any other world gives false and its fluid
     * is never remapped.
     */
    public static boolean shouldRemapFluid(class_1937 world) {
        if (world instanceof class_3218 serverWorld) {
            return serverWorld.method_64395().method_76185(SkyblockGamerules.RENEWABLE_LAVA_AND_NETHERRACK);
        }
        return false;
    }

    /**
     * A new record is built only when the source block is class_2246.field_10092. It keeps the
     * position and the third component and swaps the fluid to class_3612.field_15908. Any other
     * input is returned as the same object.
     */
    public static class_5689.class_7381 remapFluid(class_5689.class_7381 fluid) {
        if (fluid.comp_711().method_27852(class_2246.field_10092)) {
            return new class_5689.class_7381(fluid.comp_709(), class_3612.field_15908, fluid.comp_711());
        }
        return fluid;
    }

    /**
     * The block at the drip fluid's own position is replaced, not the cauldron, and world event
     * 1504 is fired there with data 0.
     */
    private static void secondMagmaDrip(class_3218 world, class_5689.class_7381 dripFluid) {
        class_2338 pos = dripFluid.comp_709();
        convertFullBlockToBlock(world, pos, class_2246.field_10515);
        world.method_20290(1504, pos, 0);
    }

    /**
     * Returning null tells the caller that the drip was consumed here. The cauldron position is
     * returned unchanged for every case that should keep normal handling.
     */
    public static class_2338 dripTickRemapCauldronPos(class_1937 world, class_2338 cauldronPos,
                                                    Optional<class_5689.class_7381> optFluid) {
        if (optFluid.isEmpty() || !optFluid.get().comp_711().method_27852(class_2246.field_10092)) {
            return cauldronPos;
        }
        if (world instanceof class_3218 serverWorld) {
            if (!serverWorld.method_64395().method_76185(SkyblockGamerules.RENEWABLE_LAVA_AND_NETHERRACK)) {
                return cauldronPos;
            }
            class_5689.class_7381 fluid = optFluid.get();
            // The null test comes first, so method_8320 is never given a null position. Null is
            // returned only when the source is field_10092, the gamerule is on, and there is
            // either no cauldron or a field_27098 cauldron.
            if (cauldronPos == null || serverWorld.method_8320(cauldronPos).method_27852(class_2246.field_27098)) {
                secondMagmaDrip(serverWorld, fluid);
                return null;
            }
        }
        return cauldronPos;
    }

    public static void onDripstoneLanded(class_1937 world, class_2338 pos, class_1540 fallingBlockEntity) {
        if (world instanceof class_3218 serverWorld) {
            if (!serverWorld.method_64395().method_76185(SkyblockGamerules.RENEWABLE_SAND)) {
                return;
            }
            // The landing spot must read as empty (method_26215), and only the block directly
            // below it, if it is field_10340, becomes field_10102.
            if (world.method_8320(pos).method_26215() && world.method_8320(pos.method_10074()).method_27852(class_2246.field_10340)) {
                convertFullBlockToBlock(world, pos.method_10074(), class_2246.field_10102);
            }
            return;
        }
    }

    /**
     * Always writes the block's default state, so any properties of the old block are dropped. The
     * game event field_28733 carries the new state as its context.
     */
    private static void convertFullBlockToBlock(class_1937 world, class_2338 pos, class_2248 block) {
        class_2680 newState = block.method_9564();
        world.method_8501(pos, newState);
        world.method_43276(class_5712.field_28733,
                pos,
                class_5712.class_7397.method_43287(newState));
    }
}
