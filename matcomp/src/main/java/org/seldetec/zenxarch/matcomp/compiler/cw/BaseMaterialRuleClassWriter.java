/*
 * Writes the methods of a generated class that runs a flattened rule program, one method per
 * program position. Each method tests a condition, calls a rule, or returns a state, then returns
 * its result or hands over to another position through emitTailCall. Every method has the same
 * local layout, set by the load helpers: conditions, rules, x, y, z and context. Constant block
 * states are read from the static block$ fields of the class built by
 * FlattenedMaterialRuleClassWriter. Subclasses supply method creation, debug parameter info and
 * the call to a sibling position.
 */
package org.seldetec.zenxarch.matcomp.compiler.cw;

import static org.objectweb.asm.Opcodes.*;

import java.util.function.Function;

import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.SurfaceRules;

import org.seldetec.zenxarch.matcomp.compiler.ir.FlattenedMaterialRule;
import org.objectweb.asm.Label;
import org.objectweb.asm.Type;
import org.objectweb.asm.commons.InstructionAdapter;

public abstract class BaseMaterialRuleClassWriter extends ExtendedClassWriter {

    /**
     * Encoded program: when instructions[i] is 1, position i is a constant state whose index is
     * stored at i + 1.
     */
    protected final int[] instructions;
    protected final FlattenedMaterialRule flattenedRule;
    protected final String flattenedClassname;

    /**
     * The fields are assigned before super runs, so they are already set when the superclass
     * constructor executes.
     */
    public BaseMaterialRuleClassWriter(String classname, int[] instructions, FlattenedMaterialRule flattenedRule) {
        this.instructions = instructions;
        this.flattenedRule = flattenedRule;
        this.flattenedClassname = Type.getInternalName( flattenedRule.clazz);
        super( classname);
    }

    protected static final String BLOCK_STATE_INTERNAL_NAME = Type.getInternalName( BlockState.class);
    protected static final String BOOLEAN_SUPPLIER_INTERNAL_NAME = Type.getInternalName( SurfaceRules.Condition.class);
    protected static final String BLOCK_STATE_RULE_INTERNAL_NAME = Type.getInternalName( SurfaceRules.SurfaceRule.class);
    protected static final String MATERIAL_RULE_CONTEXT_INTERNAL_NAME = Type.getInternalName( SurfaceRules.Context.class);
    protected static final String BASE_MATERIAL_RULE_CW_CLASSNAME = Type.getInternalName( BaseMaterialRuleClassWriter.class);

    /**
     * Returns the jump with the opposite outcome, for example IF_ICMPLT becomes IF_ICMPGE and
     * IFNULL becomes IFNONNULL; any other opcode throws IllegalStateException.
     */
    static int invertOpcode( int opcode) {
        return switch (opcode) {
            case IF_ACMPEQ -> IF_ACMPNE;
            case IF_ACMPNE -> IF_ACMPEQ;
            case IF_ICMPEQ -> IF_ICMPNE;
            case IF_ICMPNE -> IF_ICMPEQ;
            case IF_ICMPLT -> IF_ICMPGE;
            case IF_ICMPLE -> IF_ICMPGT;
            case IF_ICMPGE -> IF_ICMPLT;
            case IF_ICMPGT -> IF_ICMPLE;
            case IFEQ -> IFNE;
            case IFNE -> IFEQ;
            case IFLT -> IFGE;
            case IFLE -> IFGT;
            case IFGE -> IFLT;
            case IFGT -> IFLE;
            case IFNULL -> IFNONNULL;
            case IFNONNULL -> IFNULL;
            default -> throw new IllegalStateException( "Unsupported jump insn");
        };
    }

    protected abstract InstructionAdapter newMethod( int methodIdx);

    protected abstract int commonVariableCount();

    /**
     * conditionEmitter must leave the stack ready for the jump opcode it returns, and that jump
     * must be taken when the condition is false. emitConditionCall returns IFEQ, so a false test
     * jumps to the ifFalse branch.
     */
    public void emitIfElse( int methodIdx, Function<InstructionAdapter, Integer> conditionEmitter, int ifTrue, int ifFalse) {
        InstructionAdapter mv = newMethod( methodIdx);
        Label startLabel = startMethodVisit( mv);

        var jumpOpcode = conditionEmitter.apply( mv);

        Label elseLabel = new Label();
        mv.visitJumpInsn( jumpOpcode, elseLabel);

        this.emitTailCall(mv, ifTrue);
        mv.visitLabel( elseLabel);
        this.emitTailCall(mv, ifFalse);

        visitFunctionParams( mv, startLabel);
        endMethodVisit( mv);
    }

    /**
     * Position 0 always returns null.
     */
    public void emitNullReturn() {
        InstructionAdapter mv = newMethod( 0);
        Label startLabel = startMethodVisit( mv);
        mv.aconst( null);
        mv.visitInsn( ARETURN);
        visitFunctionParams( mv, startLabel);
        endMethodVisit( mv);
    }

    public void emitReturn( int methodIdx, int stateIdx) {
        InstructionAdapter mv = newMethod( methodIdx);
        Label startLabel = startMethodVisit( mv);

        // The field block$stateIdx is a static final field written by
        // FlattenedMaterialRuleClassWriter.compile, so stateIdx must be less than the rule's
        // states length.
        mv.getstatic( flattenedClassname, "block$" + stateIdx, "L" + BLOCK_STATE_INTERNAL_NAME + ";");

        mv.visitInsn( ARETURN);

        visitFunctionParams( mv, startLabel);
        endMethodVisit( mv);
    }

    /**
     * Calls rules[ruleIndex] and returns its state if it is non-null; a null result hands over to
     * otherMethodIdx, which gives fall-through between rules.
     */
    public void emitBlockStateRule( int methodIdx, int ruleIndex, int otherMethodIdx) {
        InstructionAdapter mv = newMethod( methodIdx);
        Label startLabel = startMethodVisit( mv);

        this.callBlockStateRule( mv, ruleIndex);

        mv.visitVarInsn( ASTORE, commonVariableCount() + 1);

        Label resultStart = new Label();
        mv.visitLabel( resultStart);

        // The result is loaded twice because ifnull consumes the first copy, and the second copy
        // is the one returned.
        this.loadObjVar( mv, commonVariableCount() + 1);

        Label nullLabel = new Label();

        mv.ifnull( nullLabel);

        this.loadObjVar( mv, commonVariableCount() + 1);
        mv.visitInsn( ARETURN);

        mv.visitLabel( nullLabel);

        this.emitTailCall( mv, otherMethodIdx);

        Label endLabel = visitFunctionParams( mv, startLabel);
        mv.visitLocalVariable( "res", "L" + BLOCK_STATE_INTERNAL_NAME + ";", null, resultStart, endLabel, commonVariableCount() + 1);

        endMethodVisit( mv);
    }

    public void emitStaticRule( int methodIdx, int ruleIndex, int otherMethodIdx) {
        InstructionAdapter mv = newMethod( methodIdx);
        Label startLabel = startMethodVisit( mv);

        // The static rule inlines its own instructions in place of an indirect rule call, and
        // leaves the state on the stack for the same null check.
        flattenedRule.staticRules[ruleIndex].emitBytecode( this, mv);

        mv.visitVarInsn( ASTORE, commonVariableCount() + 1);

        Label resultStart = new Label();
        mv.visitLabel( resultStart);

        this.loadObjVar( mv, commonVariableCount() + 1);

        Label nullLabel = new Label();

        mv.ifnull( nullLabel);

        this.loadObjVar( mv, commonVariableCount() + 1);
        mv.visitInsn( ARETURN);

        mv.visitLabel( nullLabel);

        this.emitTailCall( mv, otherMethodIdx);

        Label endLabel = visitFunctionParams( mv, startLabel);
        mv.visitLocalVariable( "res", "L" + BLOCK_STATE_INTERNAL_NAME + ";", null, resultStart, endLabel, commonVariableCount() + 1);

        endMethodVisit( mv);
    }

    /**
     * Finishes a method by returning the value for position methodIdx. An index past the end
     * returns null; a constant position returns its field directly, for example instructions[7] =
     * 1 and instructions[8] = 4 gives block$4. Any other position is called as a sibling method.
     */
    private void emitTailCall(InstructionAdapter mv, int methodIdx) {
        if (methodIdx >= instructions.length) {
            mv.aconst(null);
        } else if (instructions[methodIdx] == FlattenedMaterialRule.STATE_RULE) {
            // blockstate rule
            mv.getstatic( flattenedClassname, "block$" + instructions[ methodIdx + 1], "L" + BLOCK_STATE_INTERNAL_NAME + ";");
        } else {
            this.callBlockStateRuleMethodInClass(mv, methodIdx);
        }
        mv.visitInsn( ARETURN);
    }

    /**
     * Public static helper that generated code calls; it returns the condition's test result.
     */
    public static boolean callCondition( SurfaceRules.Condition condition) {
        return condition.test();
    }

    /**
     * Emits a call that tests conditions[conditionIdx] and returns IFEQ, so the caller's jump is
     * taken when the test returns false (0).
     */
    protected int emitConditionCall( InstructionAdapter mv, int conditionIdx) {
        this.loadConditions( mv);
        mv.iconst( conditionIdx);
        mv.visitInsn( AALOAD);
        mv.invokestatic( BASE_MATERIAL_RULE_CW_CLASSNAME, "callCondition", "(L" + BOOLEAN_SUPPLIER_INTERNAL_NAME + ";)Z", false);

        return IFEQ;
    }

    protected abstract Label visitFunctionParams( InstructionAdapter mv, Label startLabel);

    /**
     * Public static helper that generated code calls so that it needs only one static descriptor
     * for applying any rule.
     */
    public static BlockState callBlockStateRule( SurfaceRules.SurfaceRule rule, int x, int y, int z) {
        return rule.tryApply( x, y, z);
    }

    protected void callBlockStateRule( InstructionAdapter mv, int index) {
        this.loadRules( mv);
        mv.iconst( index);
        mv.visitInsn( AALOAD);

        this.loadx( mv);
        this.loady( mv);
        this.loadz( mv);
        mv.invokestatic( BASE_MATERIAL_RULE_CW_CLASSNAME, "callBlockStateRule", "(L" + BLOCK_STATE_RULE_INTERNAL_NAME + ";III)L" + BLOCK_STATE_INTERNAL_NAME + ";", false);
    }

    protected abstract void callBlockStateRuleMethodInClass( InstructionAdapter mv, int methodIdx);

    /**
     * Pushes all six shared locals in the fixed order conditions, rules, x, y, z, ctx; descriptor
     * must declare parameters in that same order.
     */
    public void callBlockStateRuleMethodInClass( InstructionAdapter mv, String className, String methodName, String descriptor) {
        this.loadConditions(mv);
        this.loadRules(mv);
        this.loadx(mv);
        this.loady(mv);
        this.loadz(mv);
        this.loadCtx(mv);
        mv.invokestatic( className, methodName, descriptor, false);
    }

    /**
     * Local slots are fixed for every generated method: 0 conditions, 1 rules, 2 to 4 x, y, z, 5
     * context.
     */
    public void loadConditions(InstructionAdapter mv) {
        this.loadObjVar( mv, 0);
    }

    public void loadRules(InstructionAdapter mv) {
        this.loadObjVar( mv, 1);
    }

    public void loadx(InstructionAdapter mv) {
        this.loadIntVar( mv, 2);
    }

    public void loady(InstructionAdapter mv) {
        this.loadIntVar( mv, 3);
    }

    public void loadz(InstructionAdapter mv) {
        this.loadIntVar( mv, 4);
    }

    public void loadCtx(InstructionAdapter mv) {
        this.loadObjVar( mv, 5);
    }
}
