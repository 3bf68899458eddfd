/*
 * Client entry point. Its only job is to install the provider that maps the FLATBLOCK preset to
 * CustomizeFlatblockScreen.
 */
package org.seldetec.zenxarch.skyblock.client;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

import org.seldetec.zenxarch.skyblock.client.gui.CustomizeFlatblockScreenProvider;

@Environment(EnvType.CLIENT)
public class SkyblockClient implements ClientModInitializer {

    @Override
    public void onInitializeClient() {
        CustomizeFlatblockScreenProvider.init();
    }
}
