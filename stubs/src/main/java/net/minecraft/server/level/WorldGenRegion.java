// Stand-in for Minecraft's WorldGenRegion (Mojang name), written for this project; the mods only hand it on.
package net.minecraft.server.level;

import net.minecraft.world.level.WorldGenLevel;

public class WorldGenRegion implements WorldGenLevel {
}
