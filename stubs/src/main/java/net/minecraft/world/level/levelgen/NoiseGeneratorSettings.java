// Stand-in for Minecraft's NoiseGeneratorSettings (Mojang name), written for this project. Settings
// are data: they reach the code as holders from the noise settings registry, named by id.
package net.minecraft.world.level.levelgen;

import com.mojang.serialization.Codec;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.RegistryFixedCodec;

public final class NoiseGeneratorSettings {
	public static final Codec<Holder<NoiseGeneratorSettings>> CODEC = RegistryFixedCodec.create(Registries.NOISE_SETTINGS);
}
