// Stand-in for Minecraft's BiomeSource (Mojang name), written for this project: read and written by
// its "type", one of BuiltInRegistries.BIOME_SOURCE.
package net.minecraft.world.level.biome;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import java.util.function.Function;
import net.minecraft.core.registries.BuiltInRegistries;

public abstract class BiomeSource {
	public static final Codec<BiomeSource> CODEC = BuiltInRegistries.BIOME_SOURCE.byNameCodec().dispatch(BiomeSource::codec, Function.identity());

	protected abstract MapCodec<? extends BiomeSource> codec();
}
