// Stand-in for Minecraft's ResourceManager (Mojang name), written for this project.
package net.minecraft.server.packs.resources;

import java.util.Map;
import java.util.function.Predicate;
import net.minecraft.resources.Identifier;

/** The files of the loaded packs. */
public interface ResourceManager {
	/** Every file under <ns>/<path>/ of each namespace, as <ns>:<path>/<rest>, that filter accepts. */
	Map<Identifier, Resource> listResources(String path, Predicate<Identifier> filter);
}
