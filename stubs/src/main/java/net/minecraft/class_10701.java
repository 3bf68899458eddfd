// Stand-in for Minecraft's SpawnContext (intermediary class_10701), written for this project.
package net.minecraft;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.List;
import java.util.function.Predicate;

/** Where a mob spawns: the position, its world and the biome there. */
public record class_10701(class_2338 pos, class_3218 world, class_6880<class_1959> biome) {
	private static final class_5321<class_2378<class_1959>> BIOMES = class_5321.method_29180(class_2960.method_60655("minecraft", "worldgen/biome"));

	/** of */
	public static class_10701 method_67169(class_3218 world, class_2338 pos) {
		return new class_10701(pos, world, world.method_23753(pos));
	}

	/** A spawn condition: holds where the biome is one of biomes (an id or a list of ids). */
	public record BiomeCondition(List<class_2960> biomes) implements Predicate<class_10701> {
		public static final Codec<BiomeCondition> CODEC = RecordCodecBuilder.create(instance -> instance.group(
				class_5699.method_65313(class_2960.CODEC).fieldOf("biomes").forGetter(BiomeCondition::biomes)
		).apply(instance, BiomeCondition::new));

		@Override
		public boolean test(class_10701 context) {
			return context.biome() != null && biomes.stream().anyMatch(id -> context.biome().method_40225(class_5321.method_29179(BIOMES, id)));
		}
	}
}
