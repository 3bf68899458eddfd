/*
 * Holds the registry key for mob variants, named mob_variant in the mod's namespace. Both
 * registration and lookups use this key.
 */
package org.seldetec.zenxarch.mob_variants_api.registry;

import net.minecraft.class_2378;
import net.minecraft.class_5321;

import org.seldetec.zenxarch.mob_variants_api.MobVariantsApiMod;
import org.seldetec.zenxarch.mob_variants_api.variant.MobVariant;

public final class MobRegistryKeys {
    public static final class_5321<class_2378<MobVariant>> MOB_VARIANT = class_5321.method_29180(MobVariantsApiMod.id("mob_variant"));

    private MobRegistryKeys() {
    }
}
