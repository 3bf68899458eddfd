package org.seldetec.zenxarch.mob_variants_api.variant.effect;

import com.mojang.serialization.MapCodec;

import net.minecraft.class_1309;
import net.minecraft.class_3218;

/**
 * An effect run on a living entity in a server world.
 */
public interface LivingEffect {

    void run(class_3218 world, class_1309 target);

    MapCodec<? extends LivingEffect> getCodec();
}
