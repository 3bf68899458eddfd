package org.seldetec.zenxarch.mob_variants_api.variant.effect.single;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;

import net.minecraft.class_1309;
import net.minecraft.class_1320;
import net.minecraft.class_1322;
import net.minecraft.class_1324;
import net.minecraft.class_3218;
import net.minecraft.class_5699;
import net.minecraft.class_6880;

import org.seldetec.zenxarch.mob_variants_api.variant.effect.LivingEffect;

/**
 * Adds attribute modifiers to an attribute of a living entity.
 * If {@code persistent} is {@code true}, the modifiers are added as persistent modifiers,
 * otherwise as temporary ones.
 */
public record AttributeModifierEffect(class_6880<class_1320> attribute, List<class_1322> modifiers,
                                      boolean persistent) implements LivingEffect {

    /**
     * persistent is optional and defaults to true, so entries that omit it take the persistent
     * path.
     */
    public static final MapCodec<AttributeModifierEffect> CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
            class_1320.field_51575.fieldOf("attribute").forGetter(AttributeModifierEffect::attribute),
            class_5699.method_65313(class_1322.field_46247).fieldOf("modifiers").forGetter(AttributeModifierEffect::modifiers),
            Codec.BOOL.optionalFieldOf("persistent", true).forGetter(AttributeModifierEffect::persistent)
    ).apply(instance, AttributeModifierEffect::new));

    /**
     * The world argument is not used; only the target's attribute instance changes.
     */
    @Override
    public void run(class_3218 world, class_1309 target) {
        final class_1324 instance = target.method_5996(this.attribute);
        // An attribute the target's type does not have is left alone.
        if (instance == null) return;
        // Persistent modifiers go in as one batch; temporary ones are added one at a time, in list
        // order.
        if (this.persistent) {
            instance.method_61434(this.modifiers);
        } else {
            this.modifiers.forEach(instance::method_26835);
        }
    }

    @Override
    public MapCodec<? extends LivingEffect> getCodec() {
        return CODEC;
    }
}
