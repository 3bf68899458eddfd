/*
 * Holds one flattened surface rule for a fixed height context and random state, together with a
 * general precompiled handle. Each request classifies every biome condition against the context's
 * possible biomes into a short[] key. Until a key has been seen often enough, the general handle
 * is used with that key's biome hints. After that, Builder emits an instruction list with known
 * biome outcomes inlined or removed, and compiles it. Compiled variants live in a size-bounded,
 * most-recently-used map, and all key state is guarded by the synchronized get.
 */
package org.seldetec.zenxarch.matcomp.compiler;

import it.unimi.dsi.fastutil.ints.IntArrayList;
import it.unimi.dsi.fastutil.objects.Object2ObjectLinkedOpenCustomHashMap;
import it.unimi.dsi.fastutil.objects.Object2ObjectOpenCustomHashMap;
import it.unimi.dsi.fastutil.shorts.ShortArrays;

import java.lang.invoke.MethodHandle;
import java.util.Arrays;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.core.Holder;
import net.minecraft.core.HolderSet;
import net.minecraft.core.Registry;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.levelgen.SurfaceRules;
import net.minecraft.world.level.levelgen.WorldGenerationContext;

import org.seldetec.zenxarch.matcomp.compiler.cw.MaterialRuleClassWriter;
import org.seldetec.zenxarch.matcomp.compiler.cw.PreCompileMaterialRuleClassWriter;
import org.seldetec.zenxarch.matcomp.compiler.ir.FlattenedBlockStateRule;
import org.seldetec.zenxarch.matcomp.compiler.ir.FlattenedMaterialRule;
import org.seldetec.zenxarch.matcomp.config.MaterialRuleCompilerConfig;
import org.seldetec.zenxarch.matcomp.context.MaterialRuleContextExtension;

public class MaterialRuleCompilerCacheHeightContextSpecific {
    /**
     * Per-key state: the count of requests and, once the threshold is passed, the compiled
     * variant.
     */
    private final class BlockStateRuleCacheKey {
        public final Object[] biomeObjs;

        public int accessCount = 0;
        public FlattenedBlockStateRule compiled;

        public BlockStateRuleCacheKey(short[] key) {
            // Each key code becomes a hint for the precompiled handle: NONE becomes FALSE, ALL
            // becomes TRUE, MANY becomes the condition's holder set, and a single biome becomes
            // that biome. For example, key {0, 5} gives {FALSE, flattened.biomes[2]}.
            this.biomeObjs = new Object[key.length];
            for (int i = 0; i < key.length; i++) {
                this.biomeObjs[i] = switch (key[i]) {
                    case MaterialRuleCompilerCacheHeightContextSpecific.BIOME_NONE -> Boolean.FALSE;
                    case MaterialRuleCompilerCacheHeightContextSpecific.BIOME_ALL -> Boolean.TRUE;
                    case MaterialRuleCompilerCacheHeightContextSpecific.BIOME_MANY ->
                        MaterialRuleCompilerCacheHeightContextSpecific.this.flattened.biomeConditions[i];
                    default ->
                        MaterialRuleCompilerCacheHeightContextSpecific.this.flattened.biomes[key[i]
                                - MaterialRuleCompilerCacheHeightContextSpecific.BIOME_SINGLE];
                };
            }
        }

        /**
         * Only the request whose count first passes MAX_INVOCATIONS_BEFORE_COMPILE triggers
         * compilation. Every later request finds compiled set and skips it.
         */
        public synchronized void access(short[] key) {
            this.accessCount++;
            if (this.compiled == null && this.accessCount > MaterialRuleCompilerConfig.MAX_INVOCATIONS_BEFORE_COMPILE) {
                this.compiled = getCompiled(key);
            }
        }
    }

    public final FlattenedMaterialRule flattened;
    // Pre compiled surface rule methodhandle
    public final MethodHandle precompile;

    /**
     * Keys are compared by array content through ShortArrays.HASH_STRATEGY, so the array instance
     * becomes the stored key. get(ctx) therefore allocates a fresh one for each call.
     */
    private final Object2ObjectOpenCustomHashMap<short[], BlockStateRuleCacheKey> cache =
            new Object2ObjectOpenCustomHashMap<>(1024, 0.5f, ShortArrays.HASH_STRATEGY);
    /**
     * Entries move to the front on a hit and are trimmed from the back, which makes this a
     * least-recently-used cache of compiled variants.
     */
    private final Object2ObjectLinkedOpenCustomHashMap<short[],
            FlattenedBlockStateRule> compileCache =
                    new Object2ObjectLinkedOpenCustomHashMap<>(MaterialRuleCompilerConfig.MAX_CACHE_SIZE, 0.5f, ShortArrays.HASH_STRATEGY);

    private static final AtomicInteger precompileCounter = new AtomicInteger();

    public MaterialRuleCompilerCacheHeightContextSpecific(WorldGenerationContext context, RandomState config,
            SurfaceRules.RuleSource rule, Registry<Biome> registry) {
        this.flattened = FlattenedMaterialRule.flatten(rule, context, config, registry);
        // The counter gives every precompiled class a distinct name across all instances.
        this.precompile = PreCompileMaterialRuleClassWriter.compile(this.flattened,
                "PreCompileBlockStateRule$" + precompileCounter.incrementAndGet());
    }

    public SurfaceRules.SurfaceRule get(SurfaceRules.Context ctx) {
        // The key has one slot per biome condition of the flattened rule.
        short[] key = new short[this.flattened.biomeConditions.length];
        fillBiomeCacheKey(key, this.flattened, ctx);
        return this.get(key, ctx);
    }

    /**
     * Returns the compiled variant once it exists, and otherwise the precompiled handle with this
     * key's biome hints, so both paths give the same rule for the context.
     */
    public synchronized SurfaceRules.SurfaceRule get(short[] key, SurfaceRules.Context ctx) {
        BlockStateRuleCacheKey cacheKey = getCacheKey(key);
        if (cacheKey.compiled != null) {
            return new CompiledBlockStateRule(ctx, this.flattened, cacheKey.compiled);
        } else {
            return new PreCompileBlockStateRule(this.flattened, ctx, this.precompile, cacheKey.biomeObjs);
        }
    }

    private BlockStateRuleCacheKey getCacheKey(short[] key) {
        var res = this.cache.get(key);
        if (res != null) {
            res.access(key);
            return res;
        }

        res = new BlockStateRuleCacheKey(key);
        this.cache.put(key, res);
        res.access(key);
        return res;
    }

    /**
     * A hit refreshes the entry's recency. A miss builds and compiles a new variant, then evicts
     * from the least recently used end until the size is back within MAX_CACHE_SIZE.
     */
    private FlattenedBlockStateRule getCompiled(short[] key) {
        var res = this.compileCache.getAndMoveToFirst(key);
        if (res != null)
            return res;

        res = of(key);
        this.compileCache.putAndMoveToFirst(key, res);

        while (this.compileCache.size() > MaterialRuleCompilerConfig.MAX_CACHE_SIZE) {
            this.compileCache.removeLast();
        }

        return res;
    }

    /**
     * Opcodes 0 to 4 mean the same thing in the flattened program and in the emitted instructions.
     * From 5 upward, the emitted numbering inserts SINGLE_BIOME_CONDITION and the negated forms.
     */
    public static final int MATERIAL_RULE = 0;
    public static final int STATE_RULE = 1;
    public static final int STATIC_RULE = 2;
    public static final int CONDITION = 3;
    public static final int BIOME_CONDITION = 4;
    public static final int SINGLE_BIOME_CONDITION = 5;
    public static final int STATIC_CONDITION = 6;
    public static final int NOT_CONDITION = 7;
    public static final int NOT_BIOME_CONDITION = 8;
    public static final int NOT_SINGLE_BIOME_CONDITION = 9;
    public static final int NOT_STATIC_CONDITION = 10;

    /**
     * Biome key codes: 0, 1 and 2 are fixed outcomes, and a value of 3 or more names a single
     * biome at index code minus 3 in flattened.biomes.
     */
    public static final short BIOME_NONE = 0;
    public static final short BIOME_ALL = 1;
    public static final short BIOME_MANY = 2;
    public static final short BIOME_SINGLE = 3;

    /**
     * A null included set leaves every condition undecided (MANY). One biome makes each condition
     * ALL or NONE. Otherwise each condition is classified by how many included biomes it contains.
     * For example, with {A, B, C} and a condition containing only B, count is 1 and B's index, say
     * 2, gives the code 5. A condition containing all three gives ALL, and one containing two
     * gives MANY. An empty set gives NONE everywhere.
     */
    private static void fillBiomeCacheKey(short[] arr, FlattenedMaterialRule rule, SurfaceRules.Context ctx) {
        Set<Holder<Biome>> included = ((MaterialRuleContextExtension) ctx).zenxarch$getIncludedBiomes();
        if (included == null) {
            Arrays.fill(arr, BIOME_MANY);
            return;
        }
        Holder<Biome>[] biomes = included.toArray(Holder[]::new);
        if (biomes.length == 1) {
            fillBiomeCacheKeySingle(arr, rule, biomes[0]);
            return;
        }
        for (int i = 0; i < rule.biomeConditions.length; i++) {
            HolderSet<Biome> cond = rule.biomeConditions[i];

            Holder<Biome> lastBiome = null;
            int count = 0;
            for (int j = 0; j < biomes.length; j++) {
                if (cond.contains(biomes[j])) {
                    lastBiome = biomes[j];
                    count++;
                }
            }
            if (count == 0) {
                arr[i] = BIOME_NONE;
                continue;
            } else if (count == 1) {
                int biomeIdx = -1;
                for (int k = 0; k < rule.biomes.length; k++) {
                    // The search uses identity. If the biome is missing from flattened.biomes,
                    // biomeIdx stays -1 and the code becomes 2, which is BIOME_MANY, so the
                    // general test is kept.
                    if (lastBiome == rule.biomes[k]) {
                        biomeIdx = k;
                        break;
                    }
                }
                arr[i] = (short) (BIOME_SINGLE + biomeIdx);
                // Indices up to 0xFFFC give codes up to 0xFFFF, which are stored as negative
                // shorts and read back unsigned by Builder. Anything larger would wrap, so it
                // throws before the key is used.
                if (biomeIdx >= 0xFFFD)
                    throw new IllegalStateException("Too many biomes detected");
                continue;
            } else if (count == biomes.length) {
                arr[i] = BIOME_ALL;
                continue;
            } else {
                arr[i] = BIOME_MANY;
                continue;
            }
        }
    }

    /**
     * With a single possible biome, every condition is either always true or always false at this
     * context.
     */
    private static void fillBiomeCacheKeySingle(short[] arr, FlattenedMaterialRule rule, Holder<Biome> biome) {
        for (int i = 0; i < rule.biomeConditions.length; i++) {
            if (rule.biomeConditions[i].contains(biome)) {
                arr[i] = BIOME_ALL;
            } else {
                arr[i] = BIOME_NONE;
            }
        }
    }

    /**
     * Gives each compiled variant class a distinct name.
     */
    private static AtomicInteger counter = new AtomicInteger(0);

    public FlattenedBlockStateRule of(short[] biomeIdx
    ) {
        return new Builder(this.flattened, biomeIdx).build(this);
    }

    /**
     * Walks the flattened program recursively and emits a flat instruction list for one biome key.
     * It collects only the condition and rule indices that are reached, and CompiledBlockStateRule
     * later binds exactly those.
     */
    private static class Builder {
        private final FlattenedMaterialRule flattened;
        private final IntArrayList condIdx;
        private final IntArrayList ruleIdx;
        private final IntArrayList instructions;
        private final short[] biomeIdx;

        public Builder(FlattenedMaterialRule rule, short[] biomeIdx) {
            this.flattened = rule;
            this.biomeIdx = biomeIdx;

            this.condIdx = new IntArrayList();
            this.ruleIdx = new IntArrayList();
            this.instructions = new IntArrayList();

            push(0, this.flattened.program.length);
        }

        /**
         * Before the call, the last emitted int is the jump-target placeholder of the conditional
         * that was just added. If the body emits nothing, the 3-int conditional is dropped.
         * Otherwise the placeholder becomes the list size after the body. For example, a
         * conditional at 10 to 12 followed by a 4-int body sets slot 12 to 17.
         */
        private void conditionalPush(int index, int startIndex, int last) {
            int instIndex = this.instructions.size() - 1;
            push(index, last);
            if (instIndex + 1 == this.instructions.size()) {
                removeInst(3);
            } else {
                this.instructions.set(instIndex, this.instructions.size());
            }
        }

        /**
         * A conditional in the program is laid out as opcode, data, end-of-body index, then the
         * body up to that end. The body is emitted guarded by the new instruction, and emission
         * then continues after it.
         */
        private void conditionalPushWithInst(int opcode, int data, int index, int last) {
            addInst(opcode, data, 0);
            int nextLast = prog(index + 2);
            conditionalPush(index + 3, index, nextLast);
            push(nextLast, last);
        }

        /**
         * Emits the program range [index, last). An empty or inverted range emits nothing.
         */
        private void push(int index, int last) {
            if (index >= last) {
                return;
            }

            // Flattened program opcodes from 5 on differ from the emitted instruction opcodes
            switch (prog(index)) {
                case MATERIAL_RULE: {
                    int idx = this.ruleIdx.size();
                    this.ruleIdx.add(prog(index + 1));
                    addInst(MATERIAL_RULE, idx);
                    push(index + 2, last);
                    break;
                }
                // A state rule emits no continuation, so whatever follows it in this range is not
                // emitted.
                case STATE_RULE: {
                    addInst(STATE_RULE, prog(index + 1));
                    break;
                }
                case STATIC_RULE: {
                    addInst(STATIC_RULE, prog(index + 1));
                    push(index + 2, last);
                    break;
                }
                case CONDITION: {
                    int idx = this.condIdx.size();
                    this.condIdx.add(prog(index + 1));
                    conditionalPushWithInst(CONDITION, idx, index, last);
                    break;
                }
                // A known outcome removes the runtime test. NONE skips the body, and ALL inlines
                // the body without a guard. MANY keeps the general holder-set test, and a single
                // biome keeps a cheaper test against one biome index.
                case BIOME_CONDITION: {
                    int pgidx = prog(index + 1);
                    short biomeState = this.biomeIdx[pgidx];
                    int nextLast = prog(index + 2);
                    switch (biomeState) {
                        case MaterialRuleCompilerCacheHeightContextSpecific.BIOME_NONE:
                            push(nextLast, last);
                            break;
                        case MaterialRuleCompilerCacheHeightContextSpecific.BIOME_ALL:
                            push(index + 3, nextLast);
                            push(nextLast, last);
                            break;
                        case MaterialRuleCompilerCacheHeightContextSpecific.BIOME_MANY:
                            conditionalPushWithInst(BIOME_CONDITION, pgidx, index, last);
                            break;
                        default:
                            conditionalPushWithInst(SINGLE_BIOME_CONDITION,
                                    Short.toUnsignedInt(biomeState) - MaterialRuleCompilerCacheHeightContextSpecific.BIOME_SINGLE, index, last);
                            break;
                    }
                    break;
                }
                // Program opcodes 5 to 8 are the static, negated, negated-biome and negated-static
                // conditions, which are re-emitted under the shifted instruction numbering.
                case FlattenedMaterialRule.STATIC_CONDITION: {
                    conditionalPushWithInst(STATIC_CONDITION, prog(index + 1), index, last);
                    break;
                }
                case FlattenedMaterialRule.NOT_CONDITION: {
                    int idx = this.condIdx.size();
                    this.condIdx.add(prog(index + 1));
                    conditionalPushWithInst(NOT_CONDITION, idx, index, last);
                    break;
                }
                // Negated biome test: the outcomes are swapped, so NONE inlines the body and ALL
                // skips it.
                case FlattenedMaterialRule.NOT_BIOME_CONDITION: {
                    int pgidx = prog(index + 1);
                    short biomeState = this.biomeIdx[pgidx];
                    int nextLast = prog(index + 2);
                    switch (biomeState) {
                        case MaterialRuleCompilerCacheHeightContextSpecific.BIOME_NONE:
                            push(index + 3, nextLast);
                            push(nextLast, last);
                            break;
                        case MaterialRuleCompilerCacheHeightContextSpecific.BIOME_ALL:
                            push(nextLast, last);
                            break;
                        case MaterialRuleCompilerCacheHeightContextSpecific.BIOME_MANY:
                            conditionalPushWithInst(NOT_BIOME_CONDITION, pgidx, index, last);
                            break;
                        default:
                            conditionalPushWithInst(NOT_SINGLE_BIOME_CONDITION,
                                    Short.toUnsignedInt(biomeState) - MaterialRuleCompilerCacheHeightContextSpecific.BIOME_SINGLE, index, last);
                            break;
                    }
                    break;
                }
                case FlattenedMaterialRule.NOT_STATIC_CONDITION: {
                    conditionalPushWithInst(NOT_STATIC_CONDITION, prog(index + 1), index, last);
                    break;
                }
            }
        }

        private int prog(int index) {
            return this.flattened.program[index];
        }

        /**
         * Each instruction is its opcode followed by its data ints, with no length prefix, so
         * readers must know each opcode's width.
         */
        private void addInst(int opcode, int... data) {
            this.instructions.add(opcode);
            for (int i = 0; i < data.length; i++) {
                this.instructions.add(data[i]);
            }
        }

        private void removeInst(int len) {
            // Truncates the list, which discards the last len ints.
            this.instructions.size(this.instructions.size() - len);
        }

        /**
         * Compiles the finished instruction list into a uniquely named class and pairs its handle
         * with the collected rule and condition index tables.
         */
        public FlattenedBlockStateRule build(MaterialRuleCompilerCacheHeightContextSpecific ctx) {
            return new FlattenedBlockStateRule(
                    MaterialRuleClassWriter.compile(this.flattened,
                            "FlattenedBlockStateRule$"
                                    + MaterialRuleCompilerCacheHeightContextSpecific.counter.incrementAndGet(),
                            this.instructions.toIntArray(),
                            ctx),
                    this.ruleIdx.toIntArray(),
                    this.condIdx.toIntArray());
        }
    }
}
