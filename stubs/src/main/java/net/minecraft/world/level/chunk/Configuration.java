// Stand-in for Minecraft's palette Configuration (Mojang name), written for this project.
package net.minecraft.world.level.chunk;

/** Which palette a container's data uses. */
public interface Configuration {
}
