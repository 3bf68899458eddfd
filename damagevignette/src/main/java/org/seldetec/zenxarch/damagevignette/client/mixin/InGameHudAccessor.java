/*
 * Exposes the vanilla Gui class's static VIGNETTE_LOCATION texture identifier to client code
 * through a Mixin accessor.
 */
package org.seldetec.zenxarch.damagevignette.client.mixin;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.client.gui.Gui;
import net.minecraft.resources.Identifier;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Environment(EnvType.CLIENT)
@Mixin(Gui.class)
public interface InGameHudAccessor {
    /**
     * Mixin replaces this body with a read of the static field, so the throw is reached only if
     * the mixin is not applied.
     */
    @Accessor("VIGNETTE_LOCATION")
    static Identifier zenxarch$getVignetteTexture() { throw new IllegalStateException("mixin impl"); }
}
