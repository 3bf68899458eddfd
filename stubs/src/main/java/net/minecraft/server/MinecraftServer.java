// Stand-in for Minecraft's MinecraftServer (Mojang name), written for this project: what the stand-in
// host hands the server lifecycle events.
package net.minecraft.server;

public class MinecraftServer {
}
