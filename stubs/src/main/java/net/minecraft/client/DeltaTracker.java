// Stand-in for Minecraft's frame timing (Mojang name DeltaTracker), written for this project.
package net.minecraft.client;

public interface DeltaTracker {
}
