// Stand-in for Fabric API's ResourceLoader, written for this project: the reload listeners of each pack
// type, which the stand-in host runs when it loads the packs, and the built-in packs the mods register.
package net.fabricmc.fabric.api.resource.v1;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.fabric.api.resource.v1.pack.PackActivationType;
import net.fabricmc.loader.api.ModContainer;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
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

	/** A built-in pack: a mod's resourcepacks/PATH folder offered as a pack. */
	public record BuiltinPack(class_2960 id, ModContainer container, class_2561 displayName, PackActivationType activationType) {
	}

	/** The built-in packs registered so far. */
	public static final List<BuiltinPack> BUILTIN_PACKS = new ArrayList<>();

	/** Registers the pack; false when the mod holds no resourcepacks/PATH/pack.mcmeta. */
	public static boolean registerBuiltinPack(class_2960 id, ModContainer container, class_2561 displayName, PackActivationType activationType) {
		if (ClassLoader.getSystemResource("resourcepacks/" + id.path() + "/pack.mcmeta") == null) return false;
		return BUILTIN_PACKS.add(new BuiltinPack(id, container, displayName, activationType));
	}
}
