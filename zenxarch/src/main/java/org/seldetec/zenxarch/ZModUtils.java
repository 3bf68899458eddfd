/*
 * Builds Minecraft identifiers that always use the fixed namespace "examplemod" with the given
 * path.
 */
package org.seldetec.zenxarch;

import net.minecraft.util.Identifier;

public class ZModUtils {
    public static Identifier id(String path) {
        return Identifier.of("examplemod", path);
    }
}
