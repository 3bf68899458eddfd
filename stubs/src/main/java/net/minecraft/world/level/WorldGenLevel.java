// Stand-in for Minecraft's WorldGenLevel (Mojang name), written for this project; the mods only hand it on.
package net.minecraft.world.level;

public interface WorldGenLevel {
}
