/*
 * Overrides the method that receives a direction, a neighbor position and a neighbor state, so
 * that an End portal block can remove itself when its frame stops being valid. Each guard falls
 * back to the superclass result. The block turns into the default state of class_2246.field_10124
 * only when a neighbor of a different block changes along an axis that passes method_10179, the
 * gamerule allows it, and EndPortal.isValid fails.
 */
package org.seldetec.zenxarch.skyblock.mixin.end_portal;

import net.minecraft.class_10225;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2334;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_4538;
import net.minecraft.class_4970;
import net.minecraft.class_5819;

import org.seldetec.zenxarch.skyblock.SkyblockGamerules;
import org.seldetec.zenxarch.skyblock.portal.EndPortal;
import org.spongepowered.asm.mixin.Mixin;

@Mixin(class_2334.class)
public abstract class EndPortalBlockMixin extends class_2248 {

    /**
     * This constructor only exists so the class can extend class_2248 and call super in the
     * override. Mixin classes are never constructed, so the throw is not reached.
     */
    public EndPortalBlockMixin(class_4970.class_2251 settings) {
        super(settings);
        throw new IllegalStateException("Mixin constructor called");
    }

    @Override
    protected class_2680 method_9559(
        class_2680 state,
        class_4538 world,
        class_10225 tickView,
        class_2338 pos,
        class_2350 direction,
        class_2338 neighborPos,
        class_2680 neighborState,
        class_5819 random
    ) {
        // Only directions whose axis passes method_10179 reach the validity check. Every other
        // update keeps the default result.
        if (!direction.method_10166().method_10179())
            return super.method_9559(state, world, tickView, pos, direction, neighborPos, neighborState, random);

        // A neighbor that is this same block belongs to the portal itself, so changes between
        // portal blocks never trigger a revalidation.
        if (neighborState.method_27852(this))
            return super.method_9559(state, world, tickView, pos, direction, neighborPos, neighborState, random);

        if (world instanceof class_3218 serverWorld && !serverWorld.method_64395().method_76185(SkyblockGamerules.CUSTOM_END_PORTAL))
            return super.method_9559(state, world, tickView, pos, direction, neighborPos, neighborState, random);

        // A portal that is still valid keeps the normal result. Reaching the final return means
        // the frame check failed.
        if (EndPortal.isValid(world, pos))
            return super.method_9559(state, world, tickView, pos, direction, neighborPos, neighborState, random);

        return class_2246.field_10124.method_9564();
    }

}
