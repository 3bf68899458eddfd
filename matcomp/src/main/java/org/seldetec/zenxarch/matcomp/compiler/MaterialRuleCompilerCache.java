/*
 * Maps a (height context, random state, rule) triple to a height-specific compiler cache, creating
 * one on first request. The custom hash strategy makes height contexts with equal depth and
 * minimum Y share an entry.
 */
package org.seldetec.zenxarch.matcomp.compiler;

import it.unimi.dsi.fastutil.Hash;
import it.unimi.dsi.fastutil.HashCommon;
import it.unimi.dsi.fastutil.objects.Object2ObjectMap;
import it.unimi.dsi.fastutil.objects.Object2ObjectOpenCustomHashMap;

import net.minecraft.core.Registry;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.levelgen.SurfaceRules;
import net.minecraft.world.level.levelgen.WorldGenerationContext;

public final class MaterialRuleCompilerCache {
    private MaterialRuleCompilerCache() {
    }

    public static MaterialRuleCompilerCache create() {
        return new MaterialRuleCompilerCache();
    }

    private record CacheKey(WorldGenerationContext context, RandomState config, SurfaceRules.RuleSource rule) {
    }

    /**
     * The random state and rule are compared by identity, while contexts are compared only by gen
     * depth and min gen Y. The hash mixes only those two heights, so keys that differ only in
     * state or rule share a bucket and are told apart by equals.
     */
    private final static Hash.Strategy<CacheKey> HEIGHT_CONTEXT_STRATEGY = new Hash.Strategy<>() {
        @Override
        public boolean equals(CacheKey a, CacheKey b) {
            if (a == b) return true;
            if (a == null || b == null) return false;
            WorldGenerationContext ctxA = a.context;
            WorldGenerationContext ctxB = b.context;
            return a.config == b.config && a.rule == b.rule
                    && ctxA.getGenDepth() == ctxB.getGenDepth()
                    && ctxA.getMinGenY() == ctxB.getMinGenY();
        }

        @Override
        public int hashCode(CacheKey o) {
            WorldGenerationContext ctx = o.context;
            return HashCommon.mix(ctx.getGenDepth()) ^ HashCommon.mix(ctx.getMinGenY());
        }
    };

    private final Object2ObjectMap<CacheKey, MaterialRuleCompilerCacheHeightContextSpecific> cache =
            new Object2ObjectOpenCustomHashMap<>(HEIGHT_CONTEXT_STRATEGY);

    /**
     * Synchronized so that concurrent callers get the same instance for a key. The factory ignores
     * its argument and uses the captured values, and the registry is not part of the key, so the
     * first caller's registry is the one used.
     */
    public synchronized MaterialRuleCompilerCacheHeightContextSpecific get(WorldGenerationContext context,
            RandomState config,
            SurfaceRules.RuleSource rule,
            Registry<Biome> registry) {
        return this.cache.computeIfAbsent(new CacheKey(context, config, rule),
                (key) -> new MaterialRuleCompilerCacheHeightContextSpecific(context, config, rule, registry));
    }
}
