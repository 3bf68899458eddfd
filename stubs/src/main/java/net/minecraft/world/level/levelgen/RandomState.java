// Stand-in for Minecraft's RandomState (Mojang name), written for this project; the mods only hand it on.
package net.minecraft.world.level.levelgen;

public final class RandomState {
}
