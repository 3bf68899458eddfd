/*
 * Registers a DamageVignette instance as a client HUD element with the id "damagevignette" in the
 * mod's namespace, so it is drawn just before the vanilla miscellaneous overlays.
 */
package org.seldetec.zenxarch.damagevignette.client;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.hud.VanillaHudElements;

import org.seldetec.zenxarch.damagevignette.DamageVignetteMod;

@Environment(EnvType.CLIENT)
public class DamageVignetteModClient implements ClientModInitializer {
    /**
     * Runs at client startup; attaching before MISC_OVERLAYS fixes this element's draw order
     * relative to that vanilla layer.
     */
    @Override
    public void onInitializeClient() {
        // This entrypoint is suitable for setting up client-specific logic, such as rendering.

        HudElementRegistry.attachElementBefore(VanillaHudElements.MISC_OVERLAYS, DamageVignetteMod.id("damagevignette"),
                new DamageVignette());
    }
}
