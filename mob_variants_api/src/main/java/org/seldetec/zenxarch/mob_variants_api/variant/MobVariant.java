/*
 * A record holding one list of selectors, which also implements class_10695 by returning that same
 * list from selectors(). CODEC reads and writes it as an object with a spawn_conditions list. Each
 * entry goes through the selector codec over class_10701.BiomeCondition, and a missing field fails
 * to decode.
 */
package org.seldetec.zenxarch.mob_variants_api.variant;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;

import net.minecraft.class_10695;
import net.minecraft.class_10701;

/**
 * A mob variant, loaded from data packs into the mob variant registry and chosen by its spawn
 * conditions.
 */
public record MobVariant(List<class_10695.Selector<class_10701, class_10701.BiomeCondition>> spawnConditions)
        implements class_10695<class_10701, class_10701.BiomeCondition> {

    public static final Codec<MobVariant> CODEC = RecordCodecBuilder.create(instance -> instance.group(
            class_10695.Selector.<class_10701, class_10701.BiomeCondition>codec(class_10701.BiomeCondition.CODEC).listOf()
                    .fieldOf("spawn_conditions").forGetter(MobVariant::spawnConditions)
    ).apply(instance, MobVariant::new));

    @Override
    public List<class_10695.Selector<class_10701, class_10701.BiomeCondition>> selectors() {
        return this.spawnConditions;
    }
}
