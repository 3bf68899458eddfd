// Stand-in for Minecraft's Biome (Mojang name), written for this project.
package net.minecraft.world.level.biome;

import net.minecraft.core.BlockPos;

/** A biome: here its base temperature. */
public class Biome {
	private final float temperature;

	public Biome(float temperature) {
		this.temperature = temperature;
	}

	/** Cold enough for snow: the temperature, falling with height above sea level, is below 0.15. */
	public boolean coldEnoughToSnow(BlockPos pos, int seaLevel) {
		return temperature - Math.max(0, pos.getY() - seaLevel) * 0.0125f < 0.15f;
	}
}
