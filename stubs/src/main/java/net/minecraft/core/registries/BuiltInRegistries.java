// Stand-in for Minecraft's BuiltInRegistries (Mojang name), written for this project: the registries
// the game fills itself.
package net.minecraft.core.registries;

import com.mojang.serialization.MapCodec;
import net.minecraft.core.Registry;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.biome.BiomeSource;
import net.minecraft.world.level.biome.FixedBiomeSource;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.chunk.ChunkGenerator;

public final class BuiltInRegistries {
	public static final Registry<Block> BLOCK = new Registry<>();
	public static final Registry<MapCodec<? extends BiomeSource>> BIOME_SOURCE = new Registry<>();
	public static final Registry<MapCodec<? extends ChunkGenerator>> CHUNK_GENERATOR = new Registry<>();

	static {
		// The game fills these at its bootstrap; here they fill when first used.
		Blocks.bootstrap();
		Registry.register(BIOME_SOURCE, ResourceKey.create(Registries.BIOME_SOURCE, Identifier.withDefaultNamespace("fixed")), FixedBiomeSource.CODEC);
	}

	private BuiltInRegistries() {}
}
