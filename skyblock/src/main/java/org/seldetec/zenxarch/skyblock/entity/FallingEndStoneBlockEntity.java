/*
 * Falling block entity that always carries the block state fixed in its constructor.
 * spawnFromBlock creates one at a block position, adds it to the world and returns it. Each tick,
 * after the inherited update, it removes itself on a server world once its block position is more
 * than four below the world's minimum height.
 */
package org.seldetec.zenxarch.skyblock.entity;

import net.minecraft.class_1299;
import net.minecraft.class_1540;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_3218;

public class FallingEndStoneBlockEntity extends class_1540 {

    public FallingEndStoneBlockEntity(class_1937 world) {
        super(class_1299.field_6089, world);
    }

    /**
     * Velocity is zeroed and the previous position set to the spawn point, so the first tick does
     * not start from a stale position.
     */
    private FallingEndStoneBlockEntity(class_1937 world, double x, double y, double z) {
        this(world);
        this.field_7188 = class_2246.field_10471.method_9564();
        this.field_23807 = true;
        this.method_5814(x, y, z);
        this.method_18799(class_243.field_1353);
        this.field_6014 = x;
        this.field_6036 = y;
        this.field_5969 = z;
        this.method_6963(this.method_24515());
    }

    public static FallingEndStoneBlockEntity spawnFromBlock(class_1937 world, class_2338 pos) {
        // Adding 0.5 to x and z centres the entity on the block; y stays at the block's lower
        // face.
        FallingEndStoneBlockEntity result = new FallingEndStoneBlockEntity(world,
                pos.method_10263() + 0.5D,
                pos.method_10264(),
                pos.method_10260() + 0.5D);

        world.method_8649(result);
        return result;

    }

    @Override
    public void method_5773() {
        super.method_5773();

        // The check runs only on a server world; anything else never removes itself here.
        if (method_73183() instanceof class_3218 serverWorld
                && this.method_24515().method_10264() < serverWorld.method_31607() - 4) {
            this.method_31472();
        }

    }

}
