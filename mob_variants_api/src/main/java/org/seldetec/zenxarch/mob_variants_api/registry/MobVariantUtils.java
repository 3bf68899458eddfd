/*
 * Static helpers that resolve mob variants from the MOB_VARIANT registry in a world's registry
 * access, either by id or by handing every registry entry, with the world and a position-based
 * context, to class_10695.method_67162.
 */
package org.seldetec.zenxarch.mob_variants_api.registry;

import java.util.Optional;
import java.util.function.Function;

import net.minecraft.class_10695;
import net.minecraft.class_10701;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_6880;

import org.seldetec.zenxarch.mob_variants_api.MobVariantsApiMod;
import org.seldetec.zenxarch.mob_variants_api.variant.MobVariant;

public final  class MobVariantUtils {
    /**
     * Throwing here blocks instantiation even through reflection, since all members are static.
     */
    private MobVariantUtils() {
        throw new IllegalStateException("Utility class");
    }
    public static Optional<class_6880.class_6883<MobVariant>> getRandomVariantFromPos(class_3218 world, class_2338 pos) {
        return class_10695.method_67162(world.method_30349().method_30530(MobRegistryKeys.MOB_VARIANT).method_42017(),
                class_6880::comp_349,
                world.method_8409(),
                class_10701.method_67169(world, pos)
        );
    }
    // A missing or empty namespace falls back to the mod's own namespace.
    public static class_2960 toId(String id) {
        // Only the first colon splits, so "a:b:c" gives namespace "a" and path "b:c".
        var colonIndex = id.indexOf(":");
        if(colonIndex >= 0) {
            var path = id.substring(colonIndex+1);
            // A leading colon, as in ":foo", gives an empty namespace, so it is handled the same
            // as plain "foo".
            if(colonIndex != 0) {
                var namespace = id.substring(0, colonIndex);
                return class_2960.method_60655(namespace, path);
            }
            return MobVariantsApiMod.id(path);
        }
        return MobVariantsApiMod.id(id);
    }
    public static Optional<class_6880<MobVariant>> getOptionalVariant(class_1937 world, class_2960 id) {
        // Optional is invariant, so the identity map widens the lookup result's element type to
        // the declared holder type.
        return world.method_30349().method_30530(MobRegistryKeys.MOB_VARIANT).method_10223(id).map(Function.identity());
    }
}
