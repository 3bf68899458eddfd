/*
 * Adds a boolean field to every class_10034 and exposes it through ExtendedRenderState. Code
 * holding such a state can set the flag, and the model mixin can read it back when posing.
 */
package org.seldetec.zenxarch.mob_variants_api.client.mixin;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10034;

import org.seldetec.zenxarch.mob_variants_api.client.ExtendedRenderState;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;

// Lets every biped render state carry the hide-head flag that BipedEntityModelMixin reads.
@Environment(EnvType.CLIENT)
@Mixin(class_10034.class)
public abstract class BipedEntityRenderStateMixin implements ExtendedRenderState {

    /**
     * Being an uninitialised boolean it starts false, so states never told to hide keep the head
     * shown.
     */
    @Unique
    private boolean zenxarch$hideHead;

    @Override
    public boolean zenxarch$getHideHead() {
        return this.zenxarch$hideHead;
    }

    @Override
    public void zenxarch$setHideHead(boolean hide) {
        this.zenxarch$hideHead = hide;
    }
}
