/*
 * Declares accessors that a mixin adds to the surface-rule context: its biome registry, its
 * current biome and a settable set of included biomes.
 */
package org.seldetec.zenxarch.matcomp.context;

import java.util.Set;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.world.level.biome.Biome;

public interface MaterialRuleContextExtension {
	Set<Holder<Biome>> zenxarch$getIncludedBiomes();

	void zenxarch$setIncludedBiomes(Set<Holder<Biome>> biomes);

	Holder<Biome> zenxarch$getCurrentBiome();

	Registry<Biome> zenxarch$getRegistry();

}
