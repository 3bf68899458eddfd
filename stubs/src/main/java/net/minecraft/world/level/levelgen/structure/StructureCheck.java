// Stand-in for Minecraft's StructureCheck (Mojang name), written for this project; the mods only hand it on.
package net.minecraft.world.level.levelgen.structure;

public class StructureCheck {
}
