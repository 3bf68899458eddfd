package org.seldetec.zenxarch.damagevignette;

import net.fabricmc.api.ModInitializer;
import net.minecraft.resources.Identifier;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DamageVignetteMod implements ModInitializer {
    public static final String MOD_ID = "damagevignette";

    // This logger is used to write text to the console and the log file.
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    @Override
    public void onInitialize() {
    }
    /**
     * Builds an id in this mod's namespace; for example, id("overlay") gives
     * "damagevignette:overlay".
     */
    public static Identifier id(String path){
        return Identifier.fromNamespaceAndPath(MOD_ID, path);
    }
}
