// Stand-in for Fabric API's ResourceLoader, written for this project: the reload listeners of each pack
// type, which the stand-in host runs when it loads the packs.
package net.fabricmc.fabric.api.resource.v1;

import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.resources.ResourceManagerReloadListener;

public final class ResourceLoader {
	private static final Map<PackType, ResourceLoader> LOADERS = new EnumMap<>(PackType.class);
	public final Map<Identifier, ResourceManagerReloadListener> listeners = new LinkedHashMap<>();

	private ResourceLoader() {}

	public static synchronized ResourceLoader get(PackType type) {
		return LOADERS.computeIfAbsent(type, t -> new ResourceLoader());
	}

	public void registerReloadListener(Identifier id, ResourceManagerReloadListener listener) {
		listeners.put(id, listener);
	}
}
