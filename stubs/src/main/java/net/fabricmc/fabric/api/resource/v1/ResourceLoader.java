// Stand-in for Fabric API's ResourceLoader, written for this project.
package net.fabricmc.fabric.api.resource.v1;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.resource.v1.pack.PackActivationType;
import net.fabricmc.loader.api.ModContainer;
import net.minecraft.class_2561;
import net.minecraft.class_2960;

public final class ResourceLoader {
	/** A built-in pack: a mod's resourcepacks/PATH folder offered as a pack. */
	public record BuiltinPack(class_2960 id, ModContainer container, class_2561 displayName, PackActivationType activationType) {
	}

	/** The packs registered so far. */
	public static final List<BuiltinPack> BUILTIN_PACKS = new ArrayList<>();

	private ResourceLoader() {
	}

	/** Registers the pack; false when the mod holds no resourcepacks/PATH/pack.mcmeta. */
	public static boolean registerBuiltinPack(class_2960 id, ModContainer container, class_2561 displayName, PackActivationType activationType) {
		if (ClassLoader.getSystemResource("resourcepacks/" + id.path() + "/pack.mcmeta") == null) return false;
		return BUILTIN_PACKS.add(new BuiltinPack(id, container, displayName, activationType));
	}
}
