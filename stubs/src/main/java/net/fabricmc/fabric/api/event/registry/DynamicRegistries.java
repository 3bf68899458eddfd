// Stand-in for Fabric API's DynamicRegistries, written for this project.
package net.fabricmc.fabric.api.event.registry;

import com.mojang.serialization.Codec;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.class_2378;
import net.minecraft.class_5321;

/** Registries whose entries the world loads from data packs (see class_5455). */
public final class DynamicRegistries {
	/** A registry's key and the codec its data-pack files are read with. */
	public record Entry<T>(class_5321<? extends class_2378<T>> key, Codec<T> codec) {
	}

	private static final List<Entry<?>> ENTRIES = new ArrayList<>();

	private DynamicRegistries() {}

	public static <T> void register(class_5321<? extends class_2378<T>> key, Codec<T> codec) {
		ENTRIES.add(new Entry<>(key, codec));
	}

	public static List<Entry<?>> getDynamicRegistries() {
		return List.copyOf(ENTRIES);
	}
}
