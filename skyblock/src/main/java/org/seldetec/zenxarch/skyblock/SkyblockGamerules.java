/*
 * Registers this mod's game rules with Fabric's GameRuleBuilder: seven on/off switches and two
 * whole-number rules, each under a Skyblock.id name. Registration happens in the static field
 * initialisers, so it runs once, the first time the class is loaded. Other code reads the rules
 * through these constants, as the tests do with world.method_64395().
 */
package org.seldetec.zenxarch.skyblock;

import net.fabricmc.fabric.api.gamerule.v1.GameRuleBuilder;
import net.minecraft.class_12279;

public final class SkyblockGamerules {
    /**
     * Throwing here stops even a reflective call from making an instance, since the class only
     * holds static rule handles.
     */
    private SkyblockGamerules() {
        throw new IllegalStateException("Utility class");
    }

    /**
     * Each boolean rule is built and registered by bool as its field is initialised. Every one
     * defaults to true except REPLACE_PIGS_SPAWNABLE_BLOCKS_TAG below, which starts off.
     */
    public static final class_12279<Boolean> DO_END_STONE_SHOWER = bool("do_end_stone_shower", true);
    public static final class_12279<Boolean> RENEWABLE_LAVA_AND_NETHERRACK = bool("renewable_lava_and_netherrack", true);
    public static final class_12279<Boolean> RENEWABLE_SAND = bool("renewable_sand", true);
    public static final class_12279<Boolean> CUSTOM_END_PORTAL = bool("custom_end_portal", true);
    public static final class_12279<Boolean> REPLACE_PIGS_SPAWNABLE_BLOCKS_TAG = bool("replace_pigs_spawnable_blocks_tag", false);
    public static final class_12279<Boolean> NETHERRACK_EXTENSIONS_FOR_PORTALS = bool("netherrack_extensions_for_portals", true);
    public static final class_12279<Boolean> FIX_WANDERING_TRADER_SPAWNING_IN_SNOW = bool("fix_wandering_trader_spawning_in_snow", true);
    /**
     * In minutes; 20 keeps vanilla's 24000 ticks.
     */
    public static final class_12279<Integer> WANDERING_TRADER_SPAWN_DELAY = GameRuleBuilder.forInteger(20)
            .buildAndRegister(Skyblock.id("wandering_trader_spawn_delay"));
    /**
     * One try in N spawns the trader; 10 is vanilla's.
     */
    public static final class_12279<Integer> WANDERING_TRADER_SPAWN_CHANCE = GameRuleBuilder.forInteger(10).minValue(1)
            .buildAndRegister(Skyblock.id("wandering_trader_spawn_chance"));

    /**
     * Gives all boolean rules the same shape: a default value and a namespaced id. Registering the
     * same id twice would happen only if two fields passed the same string.
     */
    private static class_12279<Boolean> bool(String id, boolean defaultValue) {
        return GameRuleBuilder.forBoolean(defaultValue).buildAndRegister(Skyblock.id(id));
    }

    /**
     * Loading the class registers the rules.
     */
    public static void initialize() { }
}
