/*
 * Turns a nested surface-rule tree into a flat int program plus three tables of rules, conditions
 * and block states, each deduplicated by object identity. flatten drives the recursive push, which
 * appends two ints per leaf: an opcode from the constants below and a table index. A condition
 * appends a third int, the absolute program position just past its body. Sequence entries are laid
 * out back to back, and a sequence stops at the first entry that is a bare block state.
 */
package org.seldetec.zenxarch.matcomp.compiler;

import it.unimi.dsi.fastutil.ints.IntArrayList;
import it.unimi.dsi.fastutil.objects.ObjectArrayList;
import it.unimi.dsi.fastutil.objects.Reference2IntArrayMap;

import java.util.function.IntFunction;

import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.SurfaceRules.BlockRuleSource;
import net.minecraft.world.level.levelgen.SurfaceRules.ConditionSource;
import net.minecraft.world.level.levelgen.SurfaceRules.RuleSource;
import net.minecraft.world.level.levelgen.SurfaceRules.SequenceRuleSource;
import net.minecraft.world.level.levelgen.SurfaceRules.TestRuleSource;

public class FlattenedMaterialRule {
    /**
     * Rules with no specialised form, referenced by MATERIAL_RULE entries and applied later as
     * opaque objects.
     */
    public final RuleSource[] rules;
    public final ConditionSource[] conditions;
    public final BlockState[] states;
    public final int[] program;
    /**
     * Opcodes stored in program; each is followed by an index into the matching table.
     */
    public static final int MATERIAL_RULE = 0;
    public static final int CONDITION_RULE = 1;
    public static final int STATE_RULE = 2;

    public FlattenedMaterialRule(
        RuleSource[] rules,
        ConditionSource[] conditions,
        BlockState[] states,
        int[] program
    ) {
        this.rules = rules;
        this.conditions = conditions;
        this.states = states;
        this.program = program;
    }

    /**
     * Each table index in the result is the position of that object's first occurrence during the
     * walk, because build copies values in insertion order.
     */
    public static FlattenedMaterialRule flatten(RuleSource rule) {
        IntArrayList program = new IntArrayList(64);
        var rules = new IndexedList<RuleSource>();
        var conditions = new IndexedList<ConditionSource>();
        var states = new IndexedList<BlockState>();
        push(program, rules, conditions, states, rule);
        return new FlattenedMaterialRule(
            rules.build(RuleSource[]::new),
            conditions.build(ConditionSource[]::new),
            states.build(BlockState[]::new),
            program.toIntArray()
        );
    }

    private static void push(
        IntArrayList program,
        IndexedList<RuleSource> rules,
        IndexedList<ConditionSource> conditions,
        IndexedList<BlockState> states,
        RuleSource rule
    ) {
        switch (rule) {
            case BlockRuleSource block -> {
                program.add(STATE_RULE);
                program.add(states.add(block.resultState()));
            }
            case TestRuleSource cond -> {
                program.add(CONDITION_RULE);
                program.add(addCondition(conditions, cond.ifTrue()));
                // placeholder for the jump target, patched once the body is emitted
                int idx = program.size();
                program.add(0);
                push(program, rules, conditions, states, cond.thenRun());
                // Patched with an absolute position, not an offset. A condition at 0 emits [1, c,
                // 0], a block body fills positions 3 and 4, and position 2 becomes 5. Readers use
                // this value as the end of the body.
                program.set(idx, program.size());
            }
            case SequenceRuleSource seq -> {
                for (RuleSource subRule : seq.sequence()) {
                    int curIdx = program.size();
                    push(program, rules, conditions, states, subRule);
                    // an unconditional state always matches, so later entries are unreachable
                    if (curIdx + 2 == program.size()
                        && program.getInt(program.size() - 2) == STATE_RULE) {
                        break;
                    }
                }
            }
            // Any other rule type is kept whole and referenced by index, to be applied to a
            // context later.
            default -> {
                program.add(MATERIAL_RULE);
                program.add(rules.add(rule));
            }
        }
    }

    private static int addCondition(IndexedList<ConditionSource> conditions, ConditionSource condition) {
        return conditions.add(condition);
    }

    /**
     * Assigns dense indices by reference identity, so equal but distinct objects get separate
     * slots while the same object always gets one slot.
     */
    private static final class IndexedList<T> {
        private ObjectArrayList<T> values;
        private Reference2IntArrayMap<T> index;

        public IndexedList() {
            this.values = new ObjectArrayList<>();
            this.index = new Reference2IntArrayMap<>();
        }

        public int add(T value) {
            // computeIfAbsent runs addImpl only for a new key, which keeps values and index in
            // step.
            return this.index.computeIfAbsent(value, k -> addImpl(value));
        }

        private int addImpl(T value) {
            int res = this.values.size();
            this.values.add(value);
            return res;
        }

        /**
         * Array order matches the indices returned by add, so program entries index straight into
         * the result.
         */
        public T[] build(IntFunction<T[]> generator) {
            return this.values.toArray(generator);
        }
    }
}
