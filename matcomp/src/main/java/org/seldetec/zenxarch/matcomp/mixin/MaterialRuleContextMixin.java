/*
 * Adds the extension interface to the surface-rule context so that rule code can cast the context
 * and reach biome data. An injection at the end of the constructor keeps the biome registry
 * argument for the registry getter. The included-biome set stays null until a caller sets it.
 */
package org.seldetec.zenxarch.matcomp.mixin;

import java.util.Set;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.levelgen.NoiseChunk;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.levelgen.SurfaceRules;
import net.minecraft.world.level.levelgen.SurfaceSystem;
import net.minecraft.world.level.levelgen.WorldGenerationContext;

import org.seldetec.zenxarch.matcomp.context.MaterialRuleContextExtension;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(SurfaceRules.Context.class)
public abstract class MaterialRuleContextMixin implements MaterialRuleContextExtension {
	/**
	 * Shadowed so the getter reads the context's own biome supplier instead of keeping a separate
	 * copy.
	 */
	@Shadow
	public Supplier<Holder<Biome>> biome;

	@Unique
	@Final
	public Registry<Biome> biomeRegistry;

	@Unique
	public Set<Holder<Biome>> zenxarch$includedBiomes;

	/**
	 * The handler's parameters mirror the target constructor's arguments followed by CallbackInfo,
	 * as Mixin argument capture requires.
	 */
	@Inject(
		at = @At("TAIL"),
		method = "<init>"
	)
	public void zenxarch$captureRegistry(SurfaceSystem surfaceBuilder, RandomState noiseConfig, ChunkAccess chunk, NoiseChunk chunkNoiseSampler, Function<BlockPos, Holder<Biome>> posToBiome, Registry<Biome> biomeRegistry, WorldGenerationContext heightContext, CallbackInfo ci) {
		this.biomeRegistry = biomeRegistry;
	}

	@Override
	public Registry<Biome> zenxarch$getRegistry() {
		return this.biomeRegistry;
	}

	@Override
	public Holder<Biome> zenxarch$getCurrentBiome() {
		// Calls the supplier each time, so the result is not cached.
		return this.biome.get();
	}

	@Override
	public Set<Holder<Biome>> zenxarch$getIncludedBiomes() {
		return this.zenxarch$includedBiomes;
	}

	@Override
	public void zenxarch$setIncludedBiomes(Set<Holder<Biome>> biomes) {
		// Stores the given reference as is, and null is accepted.
		this.zenxarch$includedBiomes = biomes;
	}

}
