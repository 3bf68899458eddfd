package org.seldetec.zenxarch.mob_variants_api.variant.effect.single;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.class_1309;
import net.minecraft.class_1320;
import net.minecraft.class_1324;
import net.minecraft.class_3218;
import net.minecraft.class_5863;
import net.minecraft.class_6880;

import org.seldetec.zenxarch.mob_variants_api.variant.effect.LivingEffect;

/**
 * Overwrites one attribute's base value with a number sampled from value rather than a fixed
 * constant.
 */
public record DefaultAttributeEffect(class_6880<class_1320> attribute,
                                     class_5863 value) implements LivingEffect {

    /**
     * Both fields are required; neither has a default.
     */
    public static final MapCodec<DefaultAttributeEffect> CODEC = RecordCodecBuilder.mapCodec(
                    instance -> instance.group(
                            class_1320.field_51575.fieldOf("attribute").forGetter(DefaultAttributeEffect::attribute),
                            class_5863.field_29007.fieldOf("value").forGetter(DefaultAttributeEffect::value)
                    ).apply(instance, DefaultAttributeEffect::new)
            );

    // Sets the attribute's base value to a sample drawn with the target's random
    @Override
    public void run(class_3218 world, class_1309 target) {
        // Sampling uses the target's own random, so one effect can give different bases to
        // different entities. An attribute the target's type does not have is left alone.
        final class_1324 instance = target.method_5996(this.attribute);
        if (instance != null) instance.method_6192(this.value.method_33920(target.method_59922()));
    }

    @Override
    public MapCodec<? extends LivingEffect> getCodec() {
        return CODEC;
    }
}
