/*
 * Generates the same per-index method chain as MaterialRuleClassWriter, but each method takes a
 * seventh Object[] argument whose entries answer biome conditions when the method runs.
 * Instructions come from the flattened rule's program. The depth-first walk, the BitSet
 * bookkeeping and the three-wide condition layout are the same as in that writer. Biome tests load
 * one array element and pass it, with the context, to objToBoolean. Every generated call forwards
 * the Object[], so all methods in the chain see the same array.
 */
package org.seldetec.zenxarch.matcomp.compiler.cw;

import static org.seldetec.zenxarch.matcomp.compiler.ir.FlattenedMaterialRule.MATERIAL_RULE;
import static org.seldetec.zenxarch.matcomp.compiler.ir.FlattenedMaterialRule.STATE_RULE;
import static org.seldetec.zenxarch.matcomp.compiler.ir.FlattenedMaterialRule.STATIC_RULE;
import static org.seldetec.zenxarch.matcomp.compiler.ir.FlattenedMaterialRule.CONDITION;
import static org.seldetec.zenxarch.matcomp.compiler.ir.FlattenedMaterialRule.BIOME_CONDITION;
import static org.seldetec.zenxarch.matcomp.compiler.ir.FlattenedMaterialRule.STATIC_CONDITION;
import static org.seldetec.zenxarch.matcomp.compiler.ir.FlattenedMaterialRule.NOT_CONDITION;
import static org.seldetec.zenxarch.matcomp.compiler.ir.FlattenedMaterialRule.NOT_BIOME_CONDITION;
import static org.seldetec.zenxarch.matcomp.compiler.ir.FlattenedMaterialRule.NOT_STATIC_CONDITION;

import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.util.BitSet;

import net.minecraft.core.Holder;
import net.minecraft.core.HolderSet;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.SurfaceRules;

import org.seldetec.zenxarch.matcomp.compiler.ir.FlattenedMaterialRule;
import org.seldetec.zenxarch.matcomp.context.MaterialRuleContextExtension;
import org.objectweb.asm.Label;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;
import org.objectweb.asm.commons.InstructionAdapter;

public class PreCompileMaterialRuleClassWriter extends BaseMaterialRuleClassWriter {
	/**
	 * The runtime descriptor plus a trailing Object[]; it must agree with the MethodType in
	 * compile and with slot 6.
	 */
	private static final String BLOCKSTATE_RULE_METHOD_TYPE = Type.getMethodDescriptor(
			Type.getType(BlockState.class), 
			Type.getType(SurfaceRules.Condition[].class), 
			Type.getType(SurfaceRules.SurfaceRule[].class), 
			Type.getType(int.class), 
			Type.getType(int.class),
			Type.getType(int.class),
			Type.getType(SurfaceRules.Context.class),
			Type.getType(Object[].class));

	public static MethodHandle compile(
			FlattenedMaterialRule flattenedRule,
			String classname) {
		final PreCompileMaterialRuleClassWriter cw = 
				new PreCompileMaterialRuleClassWriter(classname, flattenedRule);
		cw.start();
		
		// Read through the writer, which took its instructions from flattenedRule.program in the
		// constructor.
		if (cw.instructions.length == 0) {
			cw.emitNullReturn();
		} else {
			final BitSet compiled = new BitSet(cw.instructions.length);
			cw.compile(0, compiled);
		}
		
		final Class<?> clazz = cw.finish(false);
				
		try {
			return MethodHandles.lookup()
					.findStatic(clazz, "method$0", 
							MethodType.methodType(
									BlockState.class, 
									SurfaceRules.Condition[].class, 
									SurfaceRules.SurfaceRule[].class, 
									int.class, 
									int.class, 
									int.class,
									SurfaceRules.Context.class,
									Object[].class));
		} catch (Exception e) {
			// A lookup failure is only printed, and null is returned.
			e.printStackTrace();
		}
		
		return null;
	}

	public PreCompileMaterialRuleClassWriter(String classname, FlattenedMaterialRule flattenedRule) {
		super(classname, flattenedRule.program, flattenedRule);
	}

	@Override
	protected int commonVariableCount() {
		// The six shared slots plus biomeConditions at slot 6, which loadBiomeConditions reads.
		return 7;
	}

	/**
	 * The same walk as the runtime writer, but only the nine opcodes handled below are accepted.
	 */
	private void compile(int index, BitSet compiled) {
		// Skip indices past the end or already compiled
		if (index >= instructions.length) return;
		if (compiled.get(index)) return;
		// Return instructions need not be compiled more than once and comprise one method leaf call
		if (instructions[index] == STATE_RULE && index > 0) return; 
		
		switch (instructions[index]) {
		case MATERIAL_RULE: 
			this.emitBlockStateRule(index, instructions[index + 1], index + 2);
			compiled.set(index);
			compile(index + 2, compiled);
			break;
		case STATE_RULE: 
			this.emitReturn(index, instructions[index + 1]);
			compiled.set(index);
			break;
		case STATIC_RULE: 
			this.emitStaticRule(index, instructions[index + 1], index + 2);
			compiled.set(index);
			compile(index + 2, compiled);
			break;
		case CONDITION: 
			this.emitIfElse(index, mv -> emitConditionCall(mv, instructions[index + 1]), index + 3, instructions[index + 2]);
			compiled.set(index);
			compile(index + 3, compiled);
			compile(instructions[index + 2], compiled);
			break;
		case BIOME_CONDITION: 
			// The operand indexes the Object[] argument rather than a static field, and
			// objToBoolean interprets the element at run time.
			this.emitIfElse(index, mv -> emitBiomeCondition(mv, instructions[index + 1]), index + 3, instructions[index + 2]);
			compiled.set(index);
			compile(index + 3, compiled);
			compile(instructions[index + 2], compiled);
			break;
		case STATIC_CONDITION:
			this.emitIfElse(index, mv -> {
				loadCtx(mv);
				mv.invokestatic(flattenedClassname, "condition$" + instructions[index + 1], FlattenedMaterialRuleClassWriter.CONDITION_DESC, false);
				return Opcodes.IFEQ;
			}, index + 3, instructions[index + 2]);
			compiled.set(index);
			compile(index + 3, compiled);
			compile(instructions[index + 2], compiled);
			break;
		case NOT_CONDITION: 
			this.emitIfElse(index, mv -> invertOpcode(emitConditionCall(mv, instructions[index + 1])), index + 3, instructions[index + 2]);
			compiled.set(index);
			compile(index + 3, compiled);
			compile(instructions[index + 2], compiled);
			break;
		case NOT_BIOME_CONDITION: 
			// Evaluates the same element, with the jump sense flipped.
			this.emitIfElse(index, mv -> invertOpcode(emitBiomeCondition(mv, instructions[index + 1])), index + 3, instructions[index + 2]);
			compiled.set(index);
			compile(index + 3, compiled);
			compile(instructions[index + 2], compiled);
			break;
		case NOT_STATIC_CONDITION:
			// The same static-condition call as the positive form; the returned IFNE sends a true
			// result to the else target.
			this.emitIfElse(index, mv -> {
				loadCtx(mv);
				mv.invokestatic(flattenedClassname, "condition$" + instructions[index + 1], FlattenedMaterialRuleClassWriter.CONDITION_DESC, false);
				return Opcodes.IFNE; // Attention! NOT!
				}, index + 3, instructions[index + 2]);
			compiled.set(index);
			compile(index + 3, compiled);
			compile(instructions[index + 2], compiled);
			break;
		// Any other value aborts generation.
		default: throw new IllegalStateException("Invalid instruction");
		}
	}
	
	/**
	 * Evaluates one biomeConditions entry. A Boolean is returned as is, a HolderSet reports
	 * whether it contains the current biome, and a Holder is compared by identity with the current
	 * biome. A null entry makes the pattern switch throw NullPointerException, and other types
	 * throw IllegalStateException. Example: Boolean.FALSE yields false whatever the biome.
	 */
	@SuppressWarnings("unchecked")
	public static boolean objToBoolean(Object obj, SurfaceRules.Context ctx) {
	    return switch(obj) {
	        case Boolean bool -> bool;
	        case HolderSet<?> entryList -> ((HolderSet<Biome>) entryList).contains(((MaterialRuleContextExtension) ctx).zenxarch$getCurrentBiome());
	        case Holder<?> entry -> entry == ((MaterialRuleContextExtension) ctx).zenxarch$getCurrentBiome();
	        default -> throw new IllegalStateException("Unknown type passed to objToBoolean");
	    };
	}
	
	/**
	 * Owner name for the objToBoolean call written into generated code.
	 */
	private static final String MATERIAL_RULE_CW_INTERNAL_NAME = Type.getInternalName(PreCompileMaterialRuleClassWriter.class);

	@Override
	protected InstructionAdapter newMethod(int index) {
		return newMethod("method$" + index, BLOCKSTATE_RULE_METHOD_TYPE, null);
	}
	
	/**
	 * Pushes the array and the index, and AALOAD leaves that element; then come the context and
	 * the objToBoolean call, which leave a boolean that IFEQ jumps on when false. Example: operand
	 * 2 reads biomeConditions[2].
	 */
	private int emitBiomeCondition(InstructionAdapter mv, int conditionIdx) {
		this.loadBiomeConditions(mv);
		mv.iconst(conditionIdx);
		mv.aload(InstructionAdapter.OBJECT_TYPE);
		this.loadCtx(mv);
		mv.invokestatic(
				MATERIAL_RULE_CW_INTERNAL_NAME, 
				"objToBoolean", 
				"(" + Type.getDescriptor(Object.class) + "L" + MATERIAL_RULE_CONTEXT_INTERNAL_NAME + ";)Z", 
				false);
		return Opcodes.IFEQ;
	}

	/**
	 * Like the runtime writer's table, plus the Object[] at slot 6.
	 */
	@Override
	protected Label visitFunctionParams(InstructionAdapter mv, Label startLabel) {
		final Label endLabel = new Label();
		mv.visitLabel(endLabel);
		mv.visitLocalVariable("conditions", "[L" + BOOLEAN_SUPPLIER_INTERNAL_NAME + ";", null, startLabel, endLabel, 0);
		mv.visitLocalVariable("rules", "[L" + BLOCK_STATE_RULE_INTERNAL_NAME + ";", null, startLabel, endLabel, 1);
		mv.visitLocalVariable("x", "I", null, startLabel, endLabel, 2);
		mv.visitLocalVariable("y", "I", null, startLabel, endLabel, 3);
		mv.visitLocalVariable("z", "I", null, startLabel, endLabel, 4);
		mv.visitLocalVariable("context", "L" + MATERIAL_RULE_CONTEXT_INTERNAL_NAME + ";", null, startLabel, endLabel, 5);
		mv.visitLocalVariable("biomeConditions", Type.getDescriptor(Object[].class), null, startLabel, endLabel, 6);
		return endLabel;
	}

	@Override
	protected void callBlockStateRuleMethodInClass(InstructionAdapter mv, int index) {
		callBlockStateRuleMethodInClass(mv, classname, "method$" + index, BLOCKSTATE_RULE_METHOD_TYPE);
	}
	
	/**
	 * Pushes all seven arguments in descriptor order; including loadBiomeConditions is what
	 * carries the array into every callee.
	 */
	@Override
	public void callBlockStateRuleMethodInClass(InstructionAdapter mv, String className, String methodName, String descriptor) {
		this.loadConditions(mv);
		this.loadRules(mv);
		this.loadx(mv);
		this.loady(mv);
		this.loadz(mv);
		this.loadCtx(mv);
		this.loadBiomeConditions(mv);
		mv.invokestatic(className, methodName, descriptor, false);
	}

	/**
	 * Slot 6 follows the six shared parameters.
	 */
	public void loadBiomeConditions(InstructionAdapter mv) {
		this.loadObjVar(mv, 6);
	}
}
