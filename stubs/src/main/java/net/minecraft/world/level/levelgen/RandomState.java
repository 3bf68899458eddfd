// Stand-in for Minecraft's RandomState (Mojang name), written for this project.
package net.minecraft.world.level.levelgen;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.Identifier;

/** The world seed's random factories, one per name, legacy or xoroshiro. */
public class RandomState {
	private final long seed;
	private final boolean legacy;
	private final Map<Identifier, PositionalRandomFactory> factories = new HashMap<>();

	public RandomState(long seed, boolean legacy) {
		this.seed = seed;
		this.legacy = legacy;
	}

	public synchronized PositionalRandomFactory getOrCreateRandomFactory(Identifier name) {
		return factories.computeIfAbsent(name, id -> {
			long hash = seed ^ id.toString().hashCode() * 0x9E3779B97F4A7C15L;
			return legacy ? new LegacyRandomSource.LegacyPositionalRandomFactory(hash)
					: new XoroshiroRandomSource.XoroshiroPositionalRandomFactory(hash, Long.rotateLeft(hash, 32) ^ seed);
		});
	}
}
