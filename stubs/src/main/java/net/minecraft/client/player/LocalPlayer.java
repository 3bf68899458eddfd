// Stand-in for Minecraft's client player (Mojang name LocalPlayer), written for this project.
package net.minecraft.client.player;

public class LocalPlayer {
	/** Ticks left of the hurt animation: above 0 after the player is hurt. */
	public int hurtTime;
}
