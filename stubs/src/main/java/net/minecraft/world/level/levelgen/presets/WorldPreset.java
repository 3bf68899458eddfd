// Stand-in for Minecraft's WorldPreset (Mojang name), written for this project. Presets are data
// (data/<ns>/worldgen/world_preset/); the mods only name their keys.
package net.minecraft.world.level.levelgen.presets;

public class WorldPreset {
}
