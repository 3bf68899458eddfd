/*
 * Evaluates a surface rule tree for one generation context through a compact instruction array.
 * Builder walks the shared flattened program and emits instructions. It folds biome conditions
 * that resolve to always true or always false, routes precomputed conditions to
 * JUMP_IF_FALSE_STATIC and applies the rest to the context. The cache compiles the array to a
 * method handle; tryApply calls that handle and, after its first failure, interprets the same
 * instructions instead. Jumps hold an offset relative to their own opcode, RETURN holds a block
 * id, and TRY_RETURN holds an index into rules.
 */
package org.seldetec.zenxarch.matcomp.compiler;

import it.unimi.dsi.fastutil.ints.IntArrayList;
import it.unimi.dsi.fastutil.objects.ObjectArrayList;
import it.unimi.dsi.fastutil.objects.ReferenceArrayList;

import java.lang.invoke.MethodHandle;
import java.util.BitSet;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.levelgen.SurfaceRules.BiomeConditionSource;
import net.minecraft.world.level.levelgen.SurfaceRules.Condition;
import net.minecraft.world.level.levelgen.SurfaceRules.ConditionSource;
import net.minecraft.world.level.levelgen.SurfaceRules.Context;
import net.minecraft.world.level.levelgen.SurfaceRules.RuleSource;
import net.minecraft.world.level.levelgen.SurfaceRules.SurfaceRule;
import net.minecraft.world.level.levelgen.WorldGenerationContext;

import org.seldetec.zenxarch.matcomp.MaterialRuleCompilerConstants;
import org.seldetec.zenxarch.matcomp.rules.BiomePredicate;
import org.jspecify.annotations.Nullable;

public final class MaterialRuleInterpreter implements SurfaceRule {
    /**
     * Context-bound conditions, indexed by JUMP_IF_FALSE operands.
     */
    private final Condition[] conditions;
    public final SurfaceRule[] rules;
    /**
     * Every state a RETURN in this program can produce, in ascending block id order.
     */
    public final BlockState[] states;
    private final int[] instructions;
    private final MethodHandle compiled;
    private final Context context;
    private final MaterialRuleCompilerCacheHeightContextSpecific cache;
    public static final int JUMP_IF_FALSE = 0;
    public static final int RETURN = 1;
    public static final int TRY_RETURN = 2;
    public static final int JUMP_IF_FALSE_STATIC = 3;
    /**
     * Once cleared it is never set again, so every later call on this instance takes the
     * interpreted path.
     */
    private boolean hasNotCrashed = true;

    public MaterialRuleInterpreter(
        Condition[] conditions,
        SurfaceRule[] rules,
        BlockState[] states,
        BitSet stateSet,
        int[] instructions,
        MaterialRuleCompilerCacheHeightContextSpecific cache,
        Context context
    ) {
        this.conditions = conditions;
        this.rules = rules;
        this.states = states;
        this.instructions = instructions;
        this.cache = cache;
        // The handle may have been compiled for another interpreter with an equal instruction
        // array. It receives this instance's tables as arguments on each call.
        this.compiled = cache.get(instructions, stateSet);
        this.context = context;
    }

    @Override
    public @Nullable BlockState tryApply(int x, int y, int z) {
        if (this.hasNotCrashed) {
            try {
                // invokeExact matches on the static argument types, so the result cast is required;
                // without it the call throws WrongMethodTypeException. The arrays are passed on
                // every call, so one handle serves every interpreter with the same instructions.
                return (BlockState) compiled.invokeExact(
                    conditions,
                    rules,
                    states,
                    x,
                    y,
                    z,
                    context
                );
            } catch (Throwable e) {
                MaterialRuleCompilerConstants.LOGGER.error(
                    "Compiled surface rule failed", e
                );
                this.hasNotCrashed = false;
            }
        }

        // fall back to interpreting the instructions
        int instPointer = 0;
        final int max = this.instructions.length;

        // Execution ends at a RETURN, at a non-null TRY_RETURN, or by running past the end, which
        // means no rule matched.
        while (instPointer < max) {
            int inst = this.instructions[instPointer];
            switch (inst) {
                // A true test enters the body right after the three-int header. A false test adds
                // the offset, which the builder set to header plus body length, landing just past
                // the body.
                case JUMP_IF_FALSE: {
                    instPointer += conditions[this.instructions[instPointer + 1]].test()
                        ? 3
                        : this.instructions[instPointer + 2];
                    break;
                }
                case JUMP_IF_FALSE_STATIC: {
                    final int idx = this.instructions[instPointer + 1];
                    final int offset = this.instructions[instPointer + 2];
                    try {
                        instPointer += cache.getHandle(idx)
                            .interpret(conditions, rules, states, x, y, z, context)
                            ? 3
                            : offset;
                    } catch (Throwable e) {
                        // A static condition that throws counts as false, so its body is skipped.
                        instPointer += offset;
                    }
                    break;
                }

                case TRY_RETURN: {
                    final BlockState res = this.rules[this.instructions[instPointer + 1]].tryApply(
                        x,
                        y,
                        z
                    );
                    if (res != null) return res;
                    // A null result falls through to the next instruction, as a rule sequence
                    // would.
                    instPointer += 2;
                    break;
                }
                case RETURN: {
                    // The operand came from Block.getId, so this recovers the exact state.
                    return Block.stateById(this.instructions[instPointer + 1]);
                }
                default: throw new IllegalStateException("Invalid instruction");
            }
        }
        return null;
    }

    /**
     * Reads two ints as one big-endian long. The unsigned conversions stop a negative low word
     * from sign-extending over the high bits, so [1, -1] gives 0x1FFFFFFFF.
     */
    public static long getLong(int[] data, int index) {
        int high = data[index];
        int low = data[index + 1];
        return Integer.toUnsignedLong(high) << 32 | Integer.toUnsignedLong(low);
    }

    /**
     * The instructions are built for the given config and rule against context, using the cache
     * reached through context.system.
     */
    public static MaterialRuleInterpreter of(
        Context context,
        WorldGenerationContext heightContext,
        RandomState config,
        RuleSource rule
    ) {
        return new Builder(context, config, rule).build();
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
     * Renders the program as Java-like pseudo-code for logging.
     */
    public static void toString0(StringBuilder builder, int[] instructions) {
        builder.append("long idx; BlockState state; ");
        toString1(builder, instructions, 0);
    }

    /**
     * Each jump prints both branches. The true branch runs on to the end of the program, so code
     * after the body is printed again under the false branch, and output can grow much faster than
     * the program.
     */
    public static void toString1(StringBuilder builder, int[] instructions, int index) {
        if (index >= instructions.length) {
            builder.append("return null; /* end of program */");
            return;
        }
        switch (instructions[index]) {
            case JUMP_IF_FALSE -> {
                builder.append("if (conditions[")
                    .append(instructions[index + 1])
                    .append("].get()) {");
                toString1(builder, instructions, index + 3);
                builder.append("} else {");
                toString1(builder, instructions, index + instructions[index + 2]);
                builder.append("}");
            }
            case RETURN -> {
                builder.append("return Block.getStateFromRawId(")
                    .append(instructions[index + 1])
                    .append(");");
            }
            case TRY_RETURN -> {
                builder.append("state = rules[")
                    .append(instructions[index + 1])
                    .append("].tryApply(x,y,z); if (state != null) {return state;} else {");
                toString1(builder, instructions, index + 2);
                builder.append("}");
            }
            case JUMP_IF_FALSE_STATIC -> {
                builder.append("if (specialCondition(")
                    .append(instructions[index + 1])
                    .append(",")
                    .append("context)) { ");
                toString1(builder, instructions, index + 3);
                builder.append(" } else {");
                toString1(builder, instructions, index + instructions[index + 2]);
                builder.append(" }");
            }
            default -> builder.append("return null; /* invalid */");
        }
    }

    /**
     * With no opaque rules, every non-null result comes from a RETURN, so states is the complete
     * set of outcomes. Otherwise the outcomes are unknown and the method returns null.
     */
    public BlockState[] getExpectedStates() {
        if (this.rules.length == 0) {
            return this.states;
        }
        return null;
    }

    /**
     * Translates the flattened program, range by range, into instructions and collects the tables
     * the interpreter needs.
     */
    private static class Builder {
        private final FlattenedMaterialRule flattened;
        private final ObjectArrayList<Condition> conditions;
        private final ReferenceArrayList<SurfaceRule> rules;
        private final IntArrayList instructions;
        private final Context context;
        private final BitSet statesSet;
        private final MaterialRuleCompilerCacheHeightContextSpecific cache;

        public Builder(Context context, RandomState config, RuleSource rule) {
            this.conditions = new ObjectArrayList<>();
            this.rules = new ReferenceArrayList<>();
            this.instructions = new IntArrayList();
            this.context = context;
            this.statesSet = new BitSet();
            // context.system must implement MaterialRuleCompilerCacheHolder, or this cast throws.
            this.cache = ((MaterialRuleCompilerCacheHolder) context.system)
                .zenxarch$getCache()
                .get(context.context, config, rule);
            this.flattened = this.cache.flattened;
            push(0, this.flattened.program.length);
        }

        /**
         * Returns the global block id rather than a table index, and marks it so build and
         * compilation know which states occur.
         */
        private int indexOf(BlockState state) {
            int res = Block.getId(state);
            statesSet.set(res);
            return res;
        }

        /**
         * Searches by identity, so an applied rule object seen before reuses its index.
         */
        private int indexOf(SurfaceRule rule) {
            int res = this.rules.indexOf(rule);
            if (res == -1) {
                res = this.rules.size();
                this.rules.add(rule);
            }
            return res;
        }

        /**
         * index and last bound the condition's body in the flattened program. An always-false
         * biome test emits nothing, which drops the body. An always-true one inlines the body with
         * no jump. startIndex is taken before the header so the offset is measured from the
         * opcode.
         */
        public void pushCondition(ConditionSource condition, int index, int last) {
            final int startIndex = this.instructions.size();
            if (condition instanceof BiomeConditionSource biome) {
                Condition cond = BiomePredicate.getSupplier(biome.biomes(), this.context);
                if (cond == BiomePredicate.ALWAYS_FALSE) {
                    return;
                }
                if (cond == BiomePredicate.ALWAYS_TRUE) {
                    push(index, last);
                    return;
                }
                int condIdx = conditions.size();
                this.conditions.add(cond);
                addInst(JUMP_IF_FALSE, condIdx, 0);
                conditionalPush(index, 3, startIndex, last);
            } else {
                int specialIdx = cache.getIdx(condition);
                if (specialIdx != -1) {
                    addInst(JUMP_IF_FALSE_STATIC, specialIdx, 0);
                    conditionalPush(index, 3, startIndex, last);
                } else {
                    int condIdx = conditions.size();
                    // Each non-static condition gets a fresh slot, even if the same source was
                    // applied earlier.
                    this.conditions.add(condition.apply(this.context));
                    addInst(JUMP_IF_FALSE, condIdx, 0);
                    conditionalPush(index, 3, startIndex, last);
                }
            }
        }

        /**
         * Example: a header at 10 to 12 and a two-int body at 13 and 14 leave size 15. The offset
         * becomes 15 - 10 = 5, so a false test jumps to 15.
         */
        private void conditionalPush(int index, int removeIf, int startIndex, int last) {
            final int instIndex = this.instructions.size() - 1;
            push(index, last);

            // drop the condition when its body emitted nothing, otherwise patch the jump offset
            if (instIndex + 1 == this.instructions.size()) {
                removeInst(removeIf);
            } else {
                this.instructions.set(instIndex, this.instructions.size() - startIndex);
            }
        }

        /**
         * Emits instructions for flattened positions from index up to, but not including, last.
         */
        private void push(int index, int last) {
            if (index >= last) {
                return;
            }
            switch (prog(index)) {
                case FlattenedMaterialRule.MATERIAL_RULE: {
                    addInst(
                        TRY_RETURN,
                        indexOf(flattened.rules[prog(index + 1)].apply(this.context))
                    );
                    // The rule may return null, so the rest of the range still follows.
                    push(index + 2, last);
                    break;
                }
                case FlattenedMaterialRule.STATE_RULE: {
                    addInst(RETURN, indexOf(flattened.states[prog(index + 1)]));
                    // RETURN always ends execution, so nothing after it in the range is emitted.
                    break;
                }
                case FlattenedMaterialRule.CONDITION_RULE: {
                    // The third int is the absolute end of the body. After the guarded body, the
                    // range continues from there, and the true path also reaches that code when
                    // the body yields nothing.
                    int ifFalse = prog(index + 2);
                    pushCondition(flattened.conditions[prog(index + 1)], index + 3, ifFalse);
                    push(ifFalse, last);
                    break;
                }
            }
        }

        private int prog(int index) {
            return flattened.program[index];
        }

        private void addInst(int opcode, int... data) {
            this.instructions.add(opcode);
            for (int i = 0; i < data.length; i++) {
                this.instructions.add(data[i]);
            }
        }

        private void removeInst(int len) {
            // Truncates the list, discarding the last len ints.
            this.instructions.size(this.instructions.size() - len);
        }

        public MaterialRuleInterpreter build() {
            // BitSet streams set bits in ascending order, so states come out sorted by block id.
            BlockState[] states = statesSet.stream().mapToObj(k -> Block.stateById(k)).toArray(
                BlockState[]::new
            );
            return new MaterialRuleInterpreter(
                this.conditions.toArray(Condition[]::new),
                this.rules.toArray(SurfaceRule[]::new),
                states,
                this.statesSet,
                this.instructions.toIntArray(),
                this.cache,
                this.context
            );
        }
    }
}
