// Stand-in for Minecraft's client (Mojang name Minecraft), written for this project.
package net.minecraft.client;

import net.minecraft.client.player.LocalPlayer;

public final class Minecraft {
	private static final Minecraft INSTANCE = new Minecraft();

	/** The client player, null outside a world. */
	public LocalPlayer player;

	private Minecraft() {}

	public static Minecraft getInstance() {
		return INSTANCE;
	}
}
