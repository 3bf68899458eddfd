/*
 * Wraps a surface rule source so that applying it fetches a flattened, cached form from a cache
 * stored on the context's system, instead of building the vanilla rule tree. It exists only at
 * runtime and cannot be encoded.
 */
package org.seldetec.zenxarch.matcomp.compiler;

import net.minecraft.util.KeyDispatchDataCodec;
import net.minecraft.world.level.levelgen.SurfaceRules;

import org.seldetec.zenxarch.matcomp.context.MaterialRuleContextExtension;

public record CompiledMaterialRule(
        SurfaceRules.RuleSource rule) implements SurfaceRules.RuleSource {
    @Override
    public SurfaceRules.SurfaceRule apply(SurfaceRules.Context context) {
        // The lookup key is the generation context, the random state and the wrapped rule. The
        // biome registry is passed only to build a missing entry.
        var cache = ((MaterialRuleCompilerCacheHolder) context.system)
                .zenxarch$getCache().get(context.context, context.randomState, this.rule,
                        ((MaterialRuleContextExtension) context).zenxarch$getRegistry());
        return cache.get(context);
    }

    @Override
    public KeyDispatchDataCodec<? extends SurfaceRules.RuleSource> codec() {
        // There is no codec, so any attempt to serialize this rule fails immediately.
        throw new IllegalStateException("Tried to save to disk, intermediary rule");
    }
}
