// Stand-in for Minecraft's Blender (Mojang name), written for this project; the mods only hand it on.
package net.minecraft.world.level.levelgen.blending;

public class Blender {
}
