/*
 * Registry keys for the skyblock and flatblock world presets, named through Skyblock.id. The
 * client side uses FLATBLOCK to attach the flatblock edit screen.
 */
package org.seldetec.zenxarch.skyblock;

import net.minecraft.class_5321;
import net.minecraft.class_7145;
import net.minecraft.class_7924;

public final class SkyblockWorldPresets {
    private SkyblockWorldPresets() {
        throw new IllegalStateException("Utility class");
    }

    @SuppressWarnings("java:S100")
    private static class_5321<class_7145> of(String id) {
        return class_5321.method_29179(class_7924.field_41250, Skyblock.id(id));
    }

    public static class_5321<class_7145> SKYBLOCK = of("skyblock");
    public static class_5321<class_7145> FLATBLOCK = of("flatblock");
}
