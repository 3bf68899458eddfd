// Stand-in for Minecraft's ChunkPos (Mojang name), written for this project.
package net.minecraft.world.level;

/** A chunk's position: its block coordinates divided by 16. */
public record ChunkPos(int x, int z) {
}
