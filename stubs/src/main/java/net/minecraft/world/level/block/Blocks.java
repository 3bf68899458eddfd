// Stand-in for Minecraft's Blocks (Mojang name), written for this project: the blocks the mods' data
// names, registered in BuiltInRegistries.BLOCK.
package net.minecraft.world.level.block;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public final class Blocks {
	public static final Block AIR = register("air");
	public static final Block STONE = register("stone");
	public static final Block GRASS_BLOCK = register("grass_block");

	private Blocks() {}

	/** Loads this class, which registers the blocks. */
	public static void bootstrap() {}

	private static Block register(String name) {
		Identifier id = Identifier.withDefaultNamespace(name);
		return Registry.register(BuiltInRegistries.BLOCK, ResourceKey.create(Registries.BLOCK, id), new Block(id)).value();
	}
}
