/*
 * Holds the ordered biome list that GPU biome indices refer to, and serializes it as registry
 * references through a compact list codec.
 */
package org.seldetec.zenxarch.gpuland;

import com.mojang.serialization.Codec;

import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.RegistryFixedCodec;
import net.minecraft.util.ExtraCodecs;
import net.minecraft.world.level.biome.Biome;

public final class BiomePalette {
	public static final Codec<BiomePalette> CODEC = ExtraCodecs.compactListCodec(RegistryFixedCodec.create(Registries.BIOME))
			.xmap(BiomePalette::new, BiomePalette::getBiomes);
	private final List<Holder<Biome>> biomes;

	public BiomePalette(List<Holder<Biome>> biomes) {
		// Entries past 65536 are dropped, which matches the range of an unsigned 16-bit biome
		// index, 0 to 65535.
		this.biomes = biomes.stream().limit(65536L).toList();
	}

	public List<Holder<Biome>> getBiomes() {
		return biomes;
	}
}
