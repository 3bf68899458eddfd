/*
 * Swaps the compiled evaluator of an ore vein rule for an OreVeinMaterialRule evaluator, built
 * from the rule's shadowed blocks, raw-ore chance and density functions. Two debug flags come
 * first and can bypass this, and any random factory other than the Xoroshiro one falls back to the
 * original compile.
 */
package org.seldetec.zenxarch.matcomp.mixin.perf.surface;

import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;

import net.minecraft.SharedConstants;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.PositionalRandomFactory;
import net.minecraft.world.level.levelgen.XoroshiroRandomSource;
import net.minecraft.world.level.levelgen.densityfunction.DensityFunction;
import net.minecraft.world.level.levelgen.material.MaterialRuleContext;
import net.minecraft.world.level.levelgen.material.MaterialRules;
import net.minecraft.world.level.levelgen.material.rule.OreVeinRule;
import net.minecraft.world.level.levelgen.material.rule.RuleEvaluator;

import org.seldetec.zenxarch.matcomp.rules.BiomePredicate;
import org.seldetec.zenxarch.matcomp.rules.OreVeinMaterialRule;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;

@Mixin(OreVeinRule.class)
public abstract class OreVeinSamplerMixin {

    /**
     * Shadowed fields map onto the target rule's own fields and are only read here, never
     * assigned.
     */
    @Shadow
    BlockState oreBlock;

    @Shadow
    BlockState rawOreBlock;

    @Shadow
    BlockState fillerBlock;

    @Shadow
    float rawOreChance;

    @Shadow
    DensityFunction density;

    @Shadow
    DensityFunction richness;
    @Shadow
    DensityFunction fillerGap;

    @WrapMethod(method = "compile")
    public RuleEvaluator getBlockStateRule(MaterialRuleContext pContext, Operation<RuleEvaluator> op) {
        // The disable flag is checked first, so it wins when both debug flags are set.
        if (SharedConstants.DEBUG_DISABLE_ORE_VEINS) {
            return BiomePredicate.ALWAYS_NULL;
        } else if (SharedConstants.DEBUG_ORE_VEINS) {
            return op.call(pContext);
        }
        // Identifier.withDefaultNamespace puts "ore" in the "minecraft" namespace, so the key is
        // "minecraft:ore".
        PositionalRandomFactory factory = pContext.getOrCreateRandomFactory(Identifier.withDefaultNamespace("ore"));
        // The pattern match both filters and casts, because OreVeinMaterialRule.create takes the
        // Xoroshiro factory type.
        if(factory instanceof XoroshiroRandomSource.XoroshiroPositionalRandomFactory randomFactory){
            // Density and richness getters are requested with true, the filler gap getter with
            // false.
            MaterialRules.DensityGetter density = pContext.getDensitiesInChunk(this.density, true);
            MaterialRules.DensityGetter richness = pContext.getDensitiesInChunk(this.richness, true);
            MaterialRules.DensityGetter gap = pContext.getDensitiesInChunk(this.fillerGap, false);
            return OreVeinMaterialRule.create(
                    randomFactory,
                    this.oreBlock, this.rawOreBlock, this.fillerBlock, this.rawOreChance,
                    density, richness, gap
            );
        }
        // Reached only for non-Xoroshiro factories.
        return op.call(pContext);
    }
}
