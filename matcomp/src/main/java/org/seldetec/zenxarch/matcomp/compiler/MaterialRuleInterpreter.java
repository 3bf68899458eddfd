/*
 * Runs a flattened material rule as a compact int bytecode, and also through a compiled method
 * handle taken from a cache. The Builder translates the flattened program into instructions. While
 * doing so it resolves conditions and rules against the context, folds biome conditions whose
 * outcome is known at build time, and drops tests whose bodies emit nothing. tryApply first
 * invokes the compiled handle; after that handle's first failure, the instance switches for good
 * to a loop interpreter over the same instructions. The toString helpers render the instructions
 * as pseudo-Java, and getExpectedStates reports which block states can be produced when that set
 * is known.
 */
package org.seldetec.zenxarch.matcomp.compiler;

import it.unimi.dsi.fastutil.ints.IntArrayList;
import it.unimi.dsi.fastutil.objects.ObjectArrayList;
import it.unimi.dsi.fastutil.objects.ObjectOpenHashSet;
import it.unimi.dsi.fastutil.objects.ReferenceArrayList;

import java.lang.invoke.MethodHandle;
import java.util.BitSet;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.levelgen.WorldGenerationContext;
import net.minecraft.world.level.levelgen.material.MaterialRuleContext;
import net.minecraft.world.level.levelgen.material.condition.BiomeCondition;
import net.minecraft.world.level.levelgen.material.condition.ConditionEvaluator;
import net.minecraft.world.level.levelgen.material.condition.MaterialCondition;
import net.minecraft.world.level.levelgen.material.rule.MaterialRule;
import net.minecraft.world.level.levelgen.material.rule.RuleEvaluator;

import org.seldetec.zenxarch.matcomp.MaterialRuleCompilerConstants;
import org.seldetec.zenxarch.matcomp.rules.BiomePredicate;
import org.seldetec.zenxarch.matcomp.rules.OreVeinMaterialRule;
import org.jspecify.annotations.Nullable;

public final class MaterialRuleInterpreter implements RuleEvaluator {

    /**
     * Indexed by JUMP_IF_FALSE operands; rules is indexed by TRY_RETURN operands. states holds the
     * distinct returned block states ordered by raw id.
     */
    private final ConditionEvaluator[] conditions;
    public final RuleEvaluator[] rules;
    public final BlockState[] states;
    private final int[] instructions;
    /**
     * Looked up in the cache from the instructions and the set of returned state ids. It is
     * invoked with the same arrays and context as the loop interpreter.
     */
    private final MethodHandle compiled;
    private final MaterialRuleContext context;
    private final MaterialRuleCompilerCacheHeightContextSpecific cache;

    /**
     * Encoding: JUMP_IF_FALSE is [0, conditionIdx, offset], RETURN is [1, raw block-state id],
     * TRY_RETURN is [2, ruleIdx], and JUMP_IF_FALSE_STATIC is [3, specialIdx, offset]. Offsets are
     * relative to the opcode, and a passing test always advances by 3.
     */
    public static final int JUMP_IF_FALSE = 0;

    public static final int RETURN = 1;
    public static final int TRY_RETURN = 2;

    public static final int JUMP_IF_FALSE_STATIC = 3;
    /**
     * Cleared after the compiled handle throws once; from then on this instance runs only the loop
     * below.
     */
    private boolean hasNotCrashed = true;

    public MaterialRuleInterpreter(
            ConditionEvaluator[] conditions,
            RuleEvaluator[] rules,
            BlockState[] states,
            BitSet stateSet,
            int[] instructions,
            MaterialRuleCompilerCacheHeightContextSpecific cache,
            MaterialRuleContext context
    ) {
        this.conditions = conditions;
        this.rules = rules;
        this.states = states;
        this.instructions = instructions;
        this.cache = cache;
        this.compiled = cache.get(instructions, stateSet);
        this.context = context;
    }

    @Override
    public @Nullable BlockState tryApply(int x, int y, int z) {
        if (hasNotCrashed) {
            try {
                return (BlockState) compiled.invokeExact(conditions, rules, states, x, y, z, context);
            } catch (Throwable e) {
                MaterialRuleCompilerConstants.LOGGER.error("Compiled surface rule failed", e);
                hasNotCrashed = false;
            }
        }
        int instPointer = 0;
        int max = instructions.length;
        while (instPointer < max) {
            int inst = instructions[instPointer];
            switch (inst) {
                // Example: with the pointer at 4 and an offset of 5, a true test moves to 7 (the
                // body) and a false one moves to 9, just past the body.
                case JUMP_IF_FALSE -> instPointer += conditions[instructions[instPointer + 1]].test() ? 3 : instructions[instPointer + 2];
                case RETURN -> {
                    // The operand is the raw block-state id stored by the Builder, not an index
                    // into states.
                    return Block.stateById(instructions[instPointer + 1]);
                }
                case TRY_RETURN -> {
                    BlockState res = rules[instructions[instPointer + 1]].tryApply(x, y, z);
                    // A null result means the rule did not apply, so execution continues with the
                    // next instruction.
                    if (res != null) {
                        return res;
                    }
                    instPointer += 2;
                }
                case JUMP_IF_FALSE_STATIC -> {
                    int idx = instructions[instPointer + 1];
                    int offset = instructions[instPointer + 2];
                    try {
                        instPointer += cache.getHandle(idx).interpret(conditions, rules, states, x, y, z, context) ? 3 : offset;
                    } catch (Throwable e) {
                        instPointer += offset;
                    }
                }
                default -> throw new IllegalStateException("Invalid instruction");
            }
        }
        // Running off the end means no instruction produced a state.
        return null;
    }

    /**
     * Reads two consecutive ints as the high and low halves of a long, each taken as unsigned; for
     * example, [1, -1] gives 0x1FFFFFFFF.
     */
    public static long getLong(int[] data, int index) {
        int high = data[index];
        int low = data[index + 1];
        return (Integer.toUnsignedLong(high) << 32) | Integer.toUnsignedLong(low);
    }

    public static MaterialRuleInterpreter of(MaterialRuleContext context, WorldGenerationContext heightContext, RandomState config, MaterialRule rule) {
        return new Builder(context, config, rule).build();
    }

    /**
     * Translates the whole cached flattened program in its constructor; build then snapshots the
     * pools into arrays.
     */
    private static class Builder {

        private final FlattenedMaterialRule flattened;
        private final ObjectArrayList<ConditionEvaluator> conditions = new ObjectArrayList<>();
        private final ReferenceArrayList<RuleEvaluator> rules = new ReferenceArrayList<>();

        private final IntArrayList instructions = new IntArrayList();

        private final MaterialRuleContext context;
        private final BitSet statesSet = new BitSet();

        private final MaterialRuleCompilerCacheHeightContextSpecific cache;

        public Builder(MaterialRuleContext context, RandomState config,
                MaterialRule rule) {
            this.context = context;
            // The cache is reached through the context's system object and looked up by generation
            // context, random state and rule; it supplies the flattened program translated below.
            this.cache = ((MaterialRuleCompilerCacheHolder) context.system).zenxarch$getCache().get(context.context, config, rule);
            this.flattened = cache.flattened;
            push(0, flattened.program.length);
        }

        /**
         * Returns the global block-state id rather than a pool position, and records it in
         * statesSet, which build and the compiled-handle lookup both use.
         */
        private int indexOf(BlockState state) {
            int res = Block.getId(state);
            statesSet.set(res);
            return res;
        }

        /**
         * Deduplicates compiled rules by identity with a linear search, so distinct evaluator
         * objects get separate slots.
         */
        private int indexOf(RuleEvaluator rule) {
            int res = rules.indexOf(rule);
            if (res == -1) {
                res = rules.size();
                rules.add(rule);
            }
            return res;
        }

        /**
         * Emits a test followed by the body covering the flattened range [index, last). startIndex
         * is where the test begins, and the jump offset is measured from it.
         */
        public void pushCondition(MaterialCondition condition, int index, int last) {
            int startIndex = instructions.size();
            if (condition instanceof BiomeCondition biome) {
                ConditionEvaluator cond = BiomePredicate.getSupplier(biome.biomes(), context);
                // A biome set that can never match emits neither test nor body; the caller then
                // continues with the false branch.
                if (cond == BiomePredicate.ALWAYS_FALSE) {
                    return;
                }
                // A biome set that always matches inlines the body with no test.
                if (cond == BiomePredicate.ALWAYS_TRUE) {
                    push(index, last);
                    return;
                }
                int condIdx = conditions.size();
                conditions.add(cond);
                addInst(JUMP_IF_FALSE, condIdx, 0);
                conditionalPush(index, 3, startIndex, last);
                return;
            }
            // Conditions the cache knows by index are evaluated through a cached handle instead of
            // a compiled evaluator.
            int specialIdx = cache.getIdx(condition);
            if (specialIdx != -1) {
                addInst(JUMP_IF_FALSE_STATIC, specialIdx, 0);
                conditionalPush(index, 3, startIndex, last);
                return;
            }
            int condIdx = conditions.size();
            conditions.add(condition.compile(context));
            addInst(JUMP_IF_FALSE, condIdx, 0);
            conditionalPush(index, 3, startIndex, last);
        }

        /**
         * Runs right after a test whose last int is the zero offset placeholder. If the body emits
         * nothing, the removeIf ints of the test are truncated away, since a test guarding nothing
         * is dead. Otherwise the placeholder becomes the distance from the start of the test to
         * the end of the body.
         */
        private void conditionalPush(int index, int removeIf, int startIndex, int last) {
            int instIndex = instructions.size() - 1;
            push(index, last);
            if (instIndex + 1 == instructions.size()) {
                removeInst(removeIf);
            } else {
                instructions.set(instIndex, instructions.size() - startIndex);
            }
        }

        /**
         * Translates flattened indices [index, last). The bounds come from CONDITION_RULE end
         * indices, so a body never spills into its false branch.
         */
        private void push(int index, int last) {
            if (index >= last) {
                return;
            }
            switch (prog(index)) {
                case FlattenedMaterialRule.MATERIAL_RULE -> {
                    addInst(TRY_RETURN, indexOf(flattened.rules[prog(index + 1)].compile(context)));
                    push(index + 2, last);
                }
                // Nothing more is translated after a RETURN, because execution never continues
                // past an unconditional return.
                case FlattenedMaterialRule.STATE_RULE -> addInst(RETURN, indexOf(flattened.states[prog(index + 1)]));
                // ifFalse is the body's absolute end recorded by flatten. The body occupies index
                // + 3 up to ifFalse, and translation then resumes at ifFalse for the path where
                // the test fails.
                case FlattenedMaterialRule.CONDITION_RULE -> {
                    int ifFalse = prog(index + 2);
                    pushCondition(flattened.conditions[prog(index + 1)], index + 3, ifFalse);
                    push(ifFalse, last);
                }
            }
        }

        private int prog(int index) {
            return flattened.program[index];
        }

        private void addInst(int opcode, int... data) {
            instructions.add(opcode);
            for (int i = 0; i < data.length; ++i) {
                instructions.add(data[i]);
            }
        }

        /**
         * Shrinks the list by dropping its last len ints.
         */
        private void removeInst(int len) {
            instructions.size(instructions.size() - len);
        }

        public MaterialRuleInterpreter build() {
            // A BitSet streams its set bits in ascending order, so states lists the returned ids
            // sorted and without duplicates.
            BlockState[] states = statesSet.stream().mapToObj(k -> Block.stateById(k)).toArray(BlockState[]::new);
            return new MaterialRuleInterpreter(conditions.toArray(ConditionEvaluator[]::new),
                                               rules.toArray(RuleEvaluator[]::new),
                                               states,
                                               statesSet,
                                               instructions.toIntArray(),
                                               cache,
                                               context
            );
        }

    }

    @Override
    public String toString() {
        StringBuilder res = new StringBuilder();
        res.append("MaterialRuleInterpreter[");
        toString0(res, this.instructions);
        res.append("]");
        return res.toString();
    }

    public static void debugPrint(int[] instructions) {
        StringBuilder builder = new StringBuilder();
        toString0(builder, instructions);
        MaterialRuleCompilerConstants.LOGGER.info("Program : {}", builder.toString());
    }

    /**
     * Renders nested pseudo-Java by following both branches of every test recursively; any branch
     * that reaches the end of the array prints return null.
     */
    public static void toString0(StringBuilder builder, int[] instructions) {
        builder.append("long idx; BlockState state; ");
        toString1(builder, instructions, 0);
    }

    public static void toString1(StringBuilder builder, int[] instructions, int index) {
        if (index >= instructions.length) {
            builder.append("return null; /* end of program */");
            return;
        }
        switch (instructions[index]) {
            case JUMP_IF_FALSE ->
            {
                builder.append("if (conditions[").append(instructions[index + 1]).append("].get()) {");
                toString1(builder, instructions, index + 3);
                builder.append("} else {");
                toString1(builder, instructions, index + instructions[index + 2]);
                builder.append("}");
            }
            case RETURN ->
            {
                builder.append("return Block.getStateFromRawId(").append(instructions[index + 1]).append(");");
            }
            case TRY_RETURN ->
            {
                builder.append("state = rules[").append(instructions[index + 1]).append("].tryApply(x,y,z); if (state != null) {return state;} else {");
                toString1(builder, instructions, index + 2);
                builder.append("}");
            }
            case JUMP_IF_FALSE_STATIC ->
            {
                builder.append("if (specialCondition(").append(instructions[index + 1]).append(",")
                       .append("context)) { ");
                toString1(builder, instructions, index + 3);
                builder.append(" } else {");
                toString1(builder, instructions, index + instructions[index + 2]);
                builder.append(" }");
            }
            default -> builder.append("return null; /* invalid */");
        }
    }

    public BlockState[] getExpectedStates() {
        // With no TRY_RETURN rules, only RETURN instructions produce states, and states holds
        // exactly those.
        if (this.rules.length == 0) {
            return this.states;
        }
        // only ore vein rules have a known set of output states
        for (int i = 0; i < this.rules.length; ++i) {
            if (!(this.rules[i] instanceof OreVeinMaterialRule)) {
                return null;
            }
        }
        // Takes the union of the direct states and each ore rule's ore, raw ore and filler blocks,
        // deduplicated by the hash set.
        ObjectOpenHashSet<BlockState> result = new ObjectOpenHashSet<>(this.states, 0.5f);
        for (int i = 0; i < this.rules.length; ++i) {
            OreVeinMaterialRule ore = (OreVeinMaterialRule) this.rules[i];
            result.add(ore.oreBlock());
            result.add(ore.rawOreBlock());
            result.add(ore.fillerBlock());
        }
        return result.toArray(BlockState[]::new);
    }
}
