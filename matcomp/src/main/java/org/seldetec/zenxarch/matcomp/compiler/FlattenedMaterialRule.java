/*
 * Flattens a tree of material rules into a linear int program, plus three pools of rules,
 * conditions and block states that the program's operands index into. flatten walks the tree once
 * through push. push appends opcode/operand pairs and interns each referenced object into an
 * IndexedList pool. A condition also records where its body ends, so a reader of the program can
 * skip that body when the test fails.
 */
package org.seldetec.zenxarch.matcomp.compiler;

import it.unimi.dsi.fastutil.ints.IntArrayList;
import it.unimi.dsi.fastutil.objects.ObjectArrayList;
import it.unimi.dsi.fastutil.objects.Reference2IntArrayMap;

import java.util.function.IntFunction;

import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.material.condition.MaterialCondition;
import net.minecraft.world.level.levelgen.material.rule.BlockRule;
import net.minecraft.world.level.levelgen.material.rule.ConditionRule;
import net.minecraft.world.level.levelgen.material.rule.MaterialRule;
import net.minecraft.world.level.levelgen.material.rule.SequenceRule;

public class FlattenedMaterialRule {

    public final MaterialRule[] rules;
    public final MaterialCondition[] conditions;
    public final BlockState[] states;
    /**
     * Layout: [MATERIAL_RULE, ruleIdx], [STATE_RULE, stateIdx], or [CONDITION_RULE, condIdx,
     * endIdx] followed by the condition's body, where endIdx is the absolute program index just
     * past that body.
     */
    public final int[] program;

    public FlattenedMaterialRule(MaterialRule[] rules, MaterialCondition[] conditions, BlockState[] states, int[] program) {
        this.rules = rules;
        this.conditions = conditions;
        this.states = states;
        this.program = program;
    }

    public static final int MATERIAL_RULE = 0;
    public static final int CONDITION_RULE = 1;
    public static final int STATE_RULE = 2;

    /**
     * The pools are created fresh on each call, so the operand indices only mean something against
     * the arrays of the returned instance.
     */
    public static FlattenedMaterialRule flatten(MaterialRule rule) {
        IntArrayList program = new IntArrayList(64);
        IndexedList<MaterialRule> rules = new IndexedList<>();
        IndexedList<MaterialCondition> conditions = new IndexedList<>();
        IndexedList<BlockState> states = new IndexedList<>();
        push(program, rules, conditions, states, rule);
        return new FlattenedMaterialRule(rules.build(MaterialRule[]::new),
                                         conditions.build(MaterialCondition[]::new),
                                         states.build(BlockState[]::new),
                                         program.toIntArray());
    }

    private static void push(IntArrayList program, IndexedList<MaterialRule> rules, IndexedList<MaterialCondition> conditions, IndexedList<BlockState> states, MaterialRule rule) {
        switch (rule) {
            case BlockRule block -> {
                program.add(STATE_RULE);
                program.add(states.add(block.resultState()));
            }
            case ConditionRule cond -> {
                program.add(CONDITION_RULE);
                program.add(addCondition(conditions, cond.ifTrue()));
                // idx holds a placeholder that is patched after the body is pushed, so it ends up
                // as the absolute index where the false branch continues.
                int idx = program.size();
                program.add(0);
                push(program, rules, conditions, states, cond.thenRun());
                program.set(idx, program.size());
            }
            // A holder emits nothing itself; the held rule is inlined in its place.
            case MaterialRule.HolderHolder holderRule -> {
                push(program, rules, conditions, states, holderRule.holder().value());
            }
            case SequenceRule seq -> {
                for (MaterialRule subRule : seq.sequence()) {
                    // Example: for a sequence of [if c then block A, block B, block C] the program
                    // becomes [1,0,5, 2,0, 2,1]. B pushes exactly two ints starting with
                    // STATE_RULE, so the loop stops and C is never emitted. A conditional block
                    // pushes at least five ints and never triggers the stop.
                    int curIdx = program.size();
                    push(program, rules, conditions, states, subRule);
                    // an unconditional state makes the rest of the sequence unreachable
                    if (curIdx + 2 == program.size() && program.getInt(program.size() - 2) == STATE_RULE) {
                        break;
                    }
                }
            }
            // Any other rule type is kept opaque and stored whole in the rules pool.
            default -> {
                program.add(MATERIAL_RULE);
                program.add(rules.add(rule));
            }
        }
    }

    /**
     * Unwraps condition holders, including nested ones, so the pool stores the underlying
     * condition and the same condition reached through different holders gets one index.
     */
    private static int addCondition(IndexedList<MaterialCondition> conditions, MaterialCondition condition) {
        if (condition instanceof MaterialCondition.HolderHolder holderCondition) {
            return addCondition(conditions, holderCondition.holder().value());
        }
        return conditions.add(condition);
    }

    /**
     * Interns values by reference identity. The first add of an object appends it and returns its
     * position; later adds of that same object return the stored position. Equal but distinct
     * objects get separate slots.
     */
    private static final class IndexedList<T> {

        private ObjectArrayList<T> values = new ObjectArrayList<>();
        private Reference2IntArrayMap<T> index = new Reference2IntArrayMap<>();

        public int add(T value) {
            return index.computeIfAbsent(value, k -> addImpl(value));
        }

        private int addImpl(T value) {
            int res = values.size();
            values.add(value);
            return res;
        }

        public T[] build(IntFunction<T[]> generator) {
            return this.values.toArray(generator);
        }
    }
}
