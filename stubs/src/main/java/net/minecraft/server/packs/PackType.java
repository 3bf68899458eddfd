// Stand-in for Minecraft's PackType (Mojang name), written for this project: client resources or
// server data, and the folder each lives under.
package net.minecraft.server.packs;

public enum PackType {
	CLIENT_RESOURCES("assets"),
	SERVER_DATA("data");

	public final String directory;

	PackType(String directory) {
		this.directory = directory;
	}
}
