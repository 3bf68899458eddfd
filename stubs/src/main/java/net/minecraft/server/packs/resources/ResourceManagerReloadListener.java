// Stand-in for Minecraft's ResourceManagerReloadListener (Mojang name), written for this project.
package net.minecraft.server.packs.resources;

/** Reads what it needs from the packs each time they are (re)loaded. */
public interface ResourceManagerReloadListener {
	void onResourceManagerReload(ResourceManager manager);
}
