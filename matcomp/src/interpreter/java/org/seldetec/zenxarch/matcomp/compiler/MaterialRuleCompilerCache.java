/*
 * Shares per-world compilation data by mapping a (height context, config, rule) triple to one
 * MaterialRuleCompilerCacheHeightContextSpecific, built on first request. Keys compare config and
 * rule by identity and the height context only by generation depth and minimum Y. Distinct context
 * objects with the same heights therefore share an entry. get is synchronized, so the entry's
 * construction (flattening and static condition setup) runs under the lock at most once per key.
 */
package org.seldetec.zenxarch.matcomp.compiler;

import it.unimi.dsi.fastutil.Hash;
import it.unimi.dsi.fastutil.HashCommon;
import it.unimi.dsi.fastutil.objects.Object2ObjectOpenCustomHashMap;

import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.levelgen.SurfaceRules.RuleSource;
import net.minecraft.world.level.levelgen.WorldGenerationContext;

public final class MaterialRuleCompilerCache {
    private MaterialRuleCompilerCache() {}

    public static MaterialRuleCompilerCache create() {
        return new MaterialRuleCompilerCache();
    }

    private static final Hash.Strategy<CacheKey> HEIGHT_CONTEXT_STRATEGY = new Hash.Strategy<>() {
        @Override
        public boolean equals(CacheKey first, CacheKey second) {
            if (first == second)
                return true;
            if (first == null || second == null)
                return false;

            WorldGenerationContext firstContext = first.context;
            WorldGenerationContext secondContext = second.context;
            return first.config == second.config
                && first.rule == second.rule
                && firstContext.getGenDepth() == secondContext.getGenDepth()
                && firstContext.getMinGenY() == secondContext.getMinGenY();
        }

        @Override
        public int hashCode(CacheKey key) {
            WorldGenerationContext worldContext = key.context;
            // Only the two heights feed the hash. Keys that differ only in config or rule share a
            // hash and are told apart by equals.
            return HashCommon.mix(worldContext.getGenDepth())
                ^ HashCommon.mix(worldContext.getMinGenY());
        }

    };

    private final Object2ObjectOpenCustomHashMap<
        CacheKey,
        MaterialRuleCompilerCacheHeightContextSpecific
        > cache = new Object2ObjectOpenCustomHashMap<>(HEIGHT_CONTEXT_STRATEGY);

    public synchronized MaterialRuleCompilerCacheHeightContextSpecific get(
        WorldGenerationContext context,
        RandomState config,
        RuleSource rule
    ) {
        return this.cache.computeIfAbsent(
            new CacheKey(context, config, rule),
            key -> new MaterialRuleCompilerCacheHeightContextSpecific(context, config, rule)
        );
    }

    /**
     * The map never uses the record's own equals and hashCode; all comparisons go through
     * HEIGHT_CONTEXT_STRATEGY.
     */
    private static record CacheKey(WorldGenerationContext context, RandomState config, RuleSource rule)
    {}
}
