/*
 * Runs a rule variant whose biome tests were resolved ahead of time, through a generated
 * MethodHandle. The constructor binds only the conditions and rules that the variant refers to
 * against one context, and tryApply passes them to the handle along with the coordinates.
 */
package org.seldetec.zenxarch.matcomp.compiler;

import java.lang.invoke.MethodHandle;

import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.SurfaceRules;

import org.seldetec.zenxarch.matcomp.MaterialRuleCompilerConstants;
import org.seldetec.zenxarch.matcomp.compiler.ir.FlattenedBlockStateRule;
import org.seldetec.zenxarch.matcomp.compiler.ir.FlattenedMaterialRule;
import org.jspecify.annotations.Nullable;

/**
 * Actual invoker for compiled block state rules
 */
public final class CompiledBlockStateRule implements SurfaceRules.SurfaceRule {
    private final SurfaceRules.Context ctx;
    private final SurfaceRules.Condition[] conditions;
    private final SurfaceRules.SurfaceRule[] rules;
    private final MethodHandle handle;

    /**
     * condIdx and ruleIdx are positions in the flattened rule's tables. For example, condIdx {4,
     * 1} makes conditions[0] the flattened condition 4 applied to ctx, and the generated code uses
     * the compact local index 0.
     */
    public CompiledBlockStateRule(SurfaceRules.Context ctx, FlattenedMaterialRule flattened, FlattenedBlockStateRule flattenedRule) {
        this.handle = flattenedRule.handle;
        this.conditions = new SurfaceRules.Condition[flattenedRule.condIdx.length];
        for (int i = 0; i < this.conditions.length; i++) {
            this.conditions[i] = flattened.conditions[flattenedRule.condIdx[i]].apply(ctx);
        }
        this.rules = new SurfaceRules.SurfaceRule[flattenedRule.ruleIdx.length];
        for (int i = 0; i < this.rules.length; i++) {
            this.rules[i] = flattened.rules[flattenedRule.ruleIdx[i]].apply(ctx);
        }
        this.ctx = ctx;
    }

    @Override
    public @Nullable BlockState tryApply(int x, int y, int z) {
        try {
            // invokeExact requires the call-site type to be exactly (Condition[], SurfaceRule[],
            // int, int, int, Context) returning BlockState, so the cast is part of that signature.
            // Any throwable, including a type mismatch, is logged and rethrown unchecked.
            return (BlockState) this.handle.invokeExact(this.conditions, this.rules, x, y, z, this.ctx);
        } catch (Throwable e) {
            MaterialRuleCompilerConstants.LOGGER.error("Compiled surface rule failed", e);
            throw new IllegalStateException(e);
        }
    }
}
