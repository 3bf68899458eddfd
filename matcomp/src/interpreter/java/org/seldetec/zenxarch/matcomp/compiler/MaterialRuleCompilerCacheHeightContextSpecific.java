/*
 * Holds the data for one height context, config and rule: the flattened program, the conditions
 * that StaticMaterialCondition.tryCreate could precompute, and a bounded cache of compiled method
 * handles. The constructor flattens the rule and then probes each distinct condition, giving the
 * successful ones dense indices. getIdx and getHandle expose those to the instruction builder and
 * the interpreter. get returns one handle per instruction array, compiling on a miss and evicting
 * the least recently used entries beyond MaterialRuleCompilerConfig.MAX_CACHE_SIZE.
 */
package org.seldetec.zenxarch.matcomp.compiler;

import it.unimi.dsi.fastutil.ints.IntArrays;
import it.unimi.dsi.fastutil.objects.Object2ObjectLinkedOpenCustomHashMap;
import it.unimi.dsi.fastutil.objects.ObjectArrayList;
import it.unimi.dsi.fastutil.objects.Reference2IntOpenHashMap;

import java.lang.invoke.MethodHandle;
import java.util.BitSet;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.levelgen.SurfaceRules.ConditionSource;
import net.minecraft.world.level.levelgen.SurfaceRules.RuleSource;
import net.minecraft.world.level.levelgen.WorldGenerationContext;

import org.seldetec.zenxarch.matcomp.config.MaterialRuleCompilerConfig;

public class MaterialRuleCompilerCacheHeightContextSpecific {
    private final Reference2IntOpenHashMap<ConditionSource> staticConditions;
    private final StaticMaterialCondition[] compiledStaticConditions;
    public final FlattenedMaterialRule flattened;

    /**
     * Keyed by array contents through IntArrays.HASH_STRATEGY, so equal programs built by
     * different interpreters share one handle. The linked order doubles as recency order for
     * eviction.
     */
    private final Object2ObjectLinkedOpenCustomHashMap<int[], MethodHandle> cache;

    public MaterialRuleCompilerCacheHeightContextSpecific(
        WorldGenerationContext context,
        RandomState config,
        RuleSource rule
    ) {
        this.staticConditions = new Reference2IntOpenHashMap<>();
        var handles = new ObjectArrayList<StaticMaterialCondition>();
        this.flattened = FlattenedMaterialRule.flatten(rule);
        this.cache = new Object2ObjectLinkedOpenCustomHashMap<>(
            MaterialRuleCompilerConfig.MAX_CACHE_SIZE,
            0.5f,
            IntArrays.HASH_STRATEGY
        );

        for (ConditionSource condition : this.flattened.conditions) {
            tryAddStaticRule(context, config, condition, handles);
        }
        this.compiledStaticConditions = handles.toArray(StaticMaterialCondition[]::new);
    }

    private void tryAddStaticRule(
        WorldGenerationContext context,
        RandomState config,
        ConditionSource condition,
        ObjectArrayList<StaticMaterialCondition> handles
    ) {
        if (this.staticConditions.containsKey(condition)) {
            return;
        }
        StaticMaterialCondition staticCond = StaticMaterialCondition.tryCreate(condition, context, config);
        // A null result leaves the condition out, so getIdx reports -1 for it. The map value is
        // the handle's position in handles, which keeps getHandle in step with getIdx.
        if (staticCond != null) {
            int idx = handles.size();
            this.staticConditions.put(condition, idx);
            handles.add(staticCond);
        }
    }

    public int getIdx(ConditionSource condition) {
        return this.staticConditions.getOrDefault(condition, -1);
    }

    public StaticMaterialCondition getHandle(int idx) {
        return this.compiledStaticConditions[idx];
    }

    /**
     * Static so generated class names stay unique across every instance of this cache.
     */
    private static AtomicInteger counter = new AtomicInteger(0);

    /**
     * The program array itself becomes the stored key, so callers must not change it after this
     * call. states is not part of the key.
     */
    public synchronized MethodHandle get(int[] program, BitSet states) {
        MethodHandle res = this.cache.getAndMoveToFirst(program);
        if (res != null) {
            return res;
        }
        res = ZClassWriter.compile("ZClassWriter_Compiled_" + counter.incrementAndGet(), program, states, this);
        this.cache.putAndMoveToFirst(program, res);

        // evict least recently used entries
        while (this.cache.size() > MaterialRuleCompilerConfig.MAX_CACHE_SIZE) {
            this.cache.removeLast();
        }
        return res;
    }
}
