/*
 * Provides a client-only HUD element that, on each render, stretches the vignette texture read
 * through InGameHudAccessor across the GUI while the local player's hurtTime is above zero.
 */
package org.seldetec.zenxarch.damagevignette.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElement;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.RenderPipelines;

import org.seldetec.zenxarch.damagevignette.client.mixin.InGameHudAccessor;

@Environment(EnvType.CLIENT)
public class DamageVignette implements HudElement {
    /**
     * Draws Gui's vignette texture over the whole screen while the player has been hurt; nothing otherwise.
     */
    @Override
    public void render(GuiGraphics context, DeltaTracker tickCounter) {
        if (Minecraft.getInstance().player.hurtTime > 0) {
            int width = context.guiWidth();
            int height = context.guiHeight();
            // Region size and texture size are both the GUI size, with UVs from 0, so the whole
            // texture is scaled once over the screen; for example, a 320x240 GUI gets one 320x240
            // draw at 0,0.
            context.blit(RenderPipelines.GUI_TEXTURED, InGameHudAccessor.zenxarch$getVignetteTexture(), 0, 0, 0.0F, 0.0F,
                    width, height, width, height);
        }
    }
}
