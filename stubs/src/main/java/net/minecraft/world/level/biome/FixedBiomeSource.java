// Stand-in for Minecraft's FixedBiomeSource (Mojang name), written for this project: one biome everywhere.
package net.minecraft.world.level.biome;

import com.mojang.serialization.MapCodec;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.RegistryFixedCodec;

public class FixedBiomeSource extends BiomeSource {
	/**
	 * Reads only a biome id; the game's also reads inline biomes.
	 */
	public static final MapCodec<FixedBiomeSource> CODEC = RegistryFixedCodec.create(Registries.BIOME).fieldOf("biome")
			.xmap(FixedBiomeSource::new, source -> source.biome);

	private final Holder<Biome> biome;

	public FixedBiomeSource(Holder<Biome> biome) {
		this.biome = biome;
	}

	@Override
	protected MapCodec<? extends BiomeSource> codec() {
		return CODEC;
	}
}
