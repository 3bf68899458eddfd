/*
 * Compiles a flattened surface-rule instruction array into a generated class and returns a handle
 * to its static method$0, which maps the condition and rule arrays, x, y, z and the surface
 * context to a BlockState. compile walks the instructions depth-first from index 0 and emits code
 * for each instruction index it reaches. A condition opcode becomes a branch whose two targets are
 * other instruction indices, and those are compiled in turn. A BitSet shared across the whole walk
 * keeps any index from being emitted twice. Biome and static conditions read static fields or call
 * methods on the flattened class, and the public static helpers here are the targets that
 * generated code calls.
 */
package org.seldetec.zenxarch.matcomp.compiler.cw;

import static org.seldetec.zenxarch.matcomp.compiler.MaterialRuleCompilerCacheHeightContextSpecific.MATERIAL_RULE;
import static org.seldetec.zenxarch.matcomp.compiler.MaterialRuleCompilerCacheHeightContextSpecific.STATE_RULE;
import static org.seldetec.zenxarch.matcomp.compiler.MaterialRuleCompilerCacheHeightContextSpecific.STATIC_RULE;
import static org.seldetec.zenxarch.matcomp.compiler.MaterialRuleCompilerCacheHeightContextSpecific.CONDITION;
import static org.seldetec.zenxarch.matcomp.compiler.MaterialRuleCompilerCacheHeightContextSpecific.BIOME_CONDITION;
import static org.seldetec.zenxarch.matcomp.compiler.MaterialRuleCompilerCacheHeightContextSpecific.SINGLE_BIOME_CONDITION;
import static org.seldetec.zenxarch.matcomp.compiler.MaterialRuleCompilerCacheHeightContextSpecific.STATIC_CONDITION;
import static org.seldetec.zenxarch.matcomp.compiler.MaterialRuleCompilerCacheHeightContextSpecific.NOT_CONDITION;
import static org.seldetec.zenxarch.matcomp.compiler.MaterialRuleCompilerCacheHeightContextSpecific.NOT_BIOME_CONDITION;
import static org.seldetec.zenxarch.matcomp.compiler.MaterialRuleCompilerCacheHeightContextSpecific.NOT_SINGLE_BIOME_CONDITION;
import static org.seldetec.zenxarch.matcomp.compiler.MaterialRuleCompilerCacheHeightContextSpecific.NOT_STATIC_CONDITION;

import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.util.BitSet;

import net.minecraft.core.Holder;
import net.minecraft.core.HolderSet;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.SurfaceRules;

import org.seldetec.zenxarch.matcomp.compiler.MaterialRuleCompilerCacheHeightContextSpecific;
import org.seldetec.zenxarch.matcomp.compiler.ir.FlattenedMaterialRule;
import org.seldetec.zenxarch.matcomp.context.MaterialRuleContextExtension;
import org.objectweb.asm.Label;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;
import org.objectweb.asm.commons.InstructionAdapter;

public final class MaterialRuleClassWriter extends BaseMaterialRuleClassWriter {
	/**
	 * Shared descriptor for every generated method$<index>, so any instruction method can call any
	 * other with the same six arguments; it must stay in step with the MethodType looked up in
	 * compile and with the slots declared in visitFunctionParams.
	 */
	private static final String BLOCKSTATE_RULE_METHOD_TYPE = Type.getMethodDescriptor(
			Type.getType(BlockState.class), 
			Type.getType(SurfaceRules.Condition[].class), 
			Type.getType(SurfaceRules.SurfaceRule[].class), 
			Type.getType(int.class), 
			Type.getType(int.class),
			Type.getType(int.class),
			Type.getType(SurfaceRules.Context.class));
	
	public static MethodHandle compile(
			FlattenedMaterialRule flattenedRule,
			String classname, 
			int[] instructions,
			MaterialRuleCompilerCacheHeightContextSpecific contextSpecificCache) {
		final MaterialRuleClassWriter cw = 
				new MaterialRuleClassWriter(classname, instructions, flattenedRule);
		cw.start();
		
		// With no instructions the walk would emit nothing at all, so a null-returning body is
		// written instead.
		if (instructions.length == 0) {
			cw.emitNullReturn();
		} else {
			// One bit per instruction index, set once that index is emitted; it is shared by both
			// branches of every condition, so a target reached from two paths is emitted once.
			final BitSet compiled = new BitSet(instructions.length);
			cw.compile(0, compiled, contextSpecificCache);
		}
		
		final Class<?> clazz = cw.finish(false);
				
		try {
			// The MethodType must match BLOCKSTATE_RULE_METHOD_TYPE exactly or findStatic throws.
			return MethodHandles.lookup()
					.findStatic(clazz, "method$0", 
							MethodType.methodType(
									BlockState.class, 
									SurfaceRules.Condition[].class, 
									SurfaceRules.SurfaceRule[].class, 
									int.class, 
									int.class, 
									int.class,
									SurfaceRules.Context.class));
		} catch (Exception e) {
			// A lookup failure is only printed; the method then returns null, so callers must
			// check for a null handle.
			e.printStackTrace();
		}
		
		return null;
	}

	public MaterialRuleClassWriter(String classname, int[] instructions, FlattenedMaterialRule flattenedRule) {
		super(classname, instructions, flattenedRule);
	}
	
	@Override
	protected int commonVariableCount() {
		// Six slots: both arrays, x, y, z and the context, one slot each because the method is
		// static and has no long or double parameters.
		return 6;
	}
	
	private void compile(int index, BitSet compiled, MaterialRuleCompilerCacheHeightContextSpecific contextSpecificCache) {
		// Skip indices past the end or already compiled
		if (index >= instructions.length) return;
		if (compiled.get(index)) return;
		// Return instructions need not be compiled more than once and comprise one method leaf call
		if (instructions[index] == STATE_RULE && index > 0) return; 
		
		switch (instructions[index]) {
		// Two wide: the opcode, then the rule operand; the next instruction at index + 2 is passed
		// as the fall-through target and compiled afterwards.
		case MATERIAL_RULE: 
			this.emitBlockStateRule(index, instructions[index + 1], index + 2);
			compiled.set(index);
			compile(index + 2, compiled, contextSpecificCache);
			break;
		// Reached only at index 0, because later STATE_RULE entries return early above; a program
		// holding a single state rule compiles to one return.
		case STATE_RULE:
			this.emitReturn(index, instructions[index + 1]);
			compiled.set(index);
			break;
		case STATIC_RULE: 
			this.emitStaticRule(index, instructions[index + 1], index + 2);
			compiled.set(index);
			compile(index + 2, compiled, contextSpecificCache);
			break;
		// Three wide: the opcode, the condition operand and an absolute else-target index, with
		// the then-branch at index + 3. The lambda emits the test and returns the jump that fires
		// when the test is false. Example: [CONDITION, 4, 5, STATE_RULE, 1, STATE_RULE, 2] goes to
		// index 3 when condition 4 holds and to index 5 otherwise; both targets are STATE_RULE
		// past index 0, so neither recursive call emits anything.
		case CONDITION: 
			this.emitIfElse(index, mv -> this.emitConditionCall(mv, instructions[index + 1]), index + 3, instructions[index + 2]);
			compiled.set(index);
			compile(index + 3, compiled, contextSpecificCache);
			// The else target may already have been emitted through the then-branch, in which case
			// the BitSet check makes this call a no-op.
			compile(instructions[index + 2], compiled, contextSpecificCache);
			break;
		case BIOME_CONDITION:
			// True when the current biome is in the set held by the flattened class's
			// biomeList$<operand>.
			this.emitIfElse(index, mv -> this.emitBiomeListContains(mv, instructions[index + 1]), index + 3, instructions[index + 2]);
			compiled.set(index);
			compile(index + 3, compiled, contextSpecificCache);
			compile(instructions[index + 2], compiled, contextSpecificCache);
			break;
		case SINGLE_BIOME_CONDITION:
			// Reference test against the flattened class's biome$<operand>.
			this.emitIfElse(index, mv -> this.emitSingleBiomeEquals(mv, instructions[index + 1]), index + 3, instructions[index + 2]);
			compiled.set(index);
			compile(index + 3, compiled, contextSpecificCache);
			compile(instructions[index + 2], compiled, contextSpecificCache);
			break;
		case STATIC_CONDITION:
			// Static conditions are condition$<operand> methods on the flattened class, called
			// with the context; IFEQ sends a zero result to the else target.
			this.emitIfElse(index, mv -> {
				loadCtx(mv);
				mv.invokestatic(flattenedClassname, "condition$" + instructions[index + 1], FlattenedMaterialRuleClassWriter.CONDITION_DESC, false);
				return Opcodes.IFEQ;
			}, index + 3, instructions[index + 2]);
			compiled.set(index);
			compile(index + 3, compiled, contextSpecificCache);
			compile(instructions[index + 2], compiled, contextSpecificCache);
			break;
		case NOT_CONDITION:
			// Negated forms reuse the positive emitters and flip only the returned jump opcode, so
			// the stack code is the same and only the branch sense changes.
			this.emitIfElse(index, mv -> invertOpcode(emitConditionCall(mv, instructions[index + 1])), index + 3, instructions[index + 2]);
			compiled.set(index);
			compile(index + 3, compiled, contextSpecificCache);
			compile(instructions[index + 2], compiled, contextSpecificCache);
			break;
		case NOT_BIOME_CONDITION:
			this.emitIfElse(index, mv -> invertOpcode(this.emitBiomeListContains(mv, instructions[index + 1])), index + 3, instructions[index + 2]);
			compiled.set(index);
			compile(index + 3, compiled, contextSpecificCache);
			compile(instructions[index + 2], compiled, contextSpecificCache);
			break;
		case NOT_SINGLE_BIOME_CONDITION:
			this.emitIfElse(index, mv -> invertOpcode(this.emitSingleBiomeEquals(mv, instructions[index + 1])), index + 3, instructions[index + 2]);
			compiled.set(index);
			compile(index + 3, compiled, contextSpecificCache);
			compile(instructions[index + 2], compiled, contextSpecificCache);
			break;
		case NOT_STATIC_CONDITION:
			this.emitIfElse(index, mv -> {
				loadCtx(mv);
				mv.invokestatic(flattenedClassname, "condition$" + instructions[index + 1], FlattenedMaterialRuleClassWriter.CONDITION_DESC, false);
				// With IFNE, a true result goes to the else target.
				return Opcodes.IFNE; // Attention! NOT!
				}, index + 3, instructions[index + 2]);
			compiled.set(index);
			compile(index + 3, compiled, contextSpecificCache);
			compile(instructions[index + 2], compiled, contextSpecificCache);
			break;
		// Any value outside the opcode set aborts class generation.
		default: throw new IllegalStateException("Invalid instruction");
		}
	}
	
	/**
	 * Owner name for the getCurrentBiome and contains calls written into generated code.
	 */
	private static final String MATERIAL_RULE_CW_INTERNAL_NAME = Type.getInternalName(MaterialRuleClassWriter.class);

	@Override
	protected InstructionAdapter newMethod(int index) {
		// Each instruction index gets its own method$<index>; callBlockStateRuleMethodInClass
		// relies on the same naming.
		return newMethod("method$" + index, BLOCKSTATE_RULE_METHOD_TYPE, null);
	}

	/**
	 * Called from generated code; the context must implement MaterialRuleContextExtension, or the
	 * cast throws ClassCastException.
	 */
	public static Holder<Biome> getCurrentBiome(SurfaceRules.Context ctx) {
		return ((MaterialRuleContextExtension) ctx).zenxarch$getCurrentBiome();
	}

	/**
	 * Static wrapper so generated code can test membership with a single invokestatic.
	 */
	public static boolean contains(HolderSet<Biome> biomeList, Holder<Biome> biome) {
		return biomeList.contains(biome);
	}
	
	/**
	 * Pushes the list and then the current biome, matching the argument order of contains, and
	 * leaves a boolean; the returned IFEQ jumps when the biome is absent.
	 */
	private int emitBiomeListContains(InstructionAdapter mv, int conditionIdx) {
		mv.getstatic(flattenedClassname, "biomeList$" + conditionIdx, FlattenedMaterialRuleClassWriter.REGISTRY_ENTRY_LIST_DESCRIPTOR);
		loadCtx(mv);
		mv.invokestatic(
				MATERIAL_RULE_CW_INTERNAL_NAME, 
				"getCurrentBiome", 
				"(L" + MATERIAL_RULE_CONTEXT_INTERNAL_NAME + ";)" + FlattenedMaterialRuleClassWriter.REGISTRY_ENTRY_DESCRIPTOR, 
				false);
		mv.invokestatic(
				MATERIAL_RULE_CW_INTERNAL_NAME, 
				"contains", 
				"(" + FlattenedMaterialRuleClassWriter.REGISTRY_ENTRY_LIST_DESCRIPTOR + FlattenedMaterialRuleClassWriter.REGISTRY_ENTRY_DESCRIPTOR + ")Z", 
				false);
		return Opcodes.IFEQ;
	}
	
	/**
	 * Leaves two references on the stack; IF_ACMPNE compares holder identity, not equals, so an
	 * equal holder that is a different instance counts as a mismatch.
	 */
	private int emitSingleBiomeEquals(InstructionAdapter mv, int conditionIdx) {
		mv.getstatic(flattenedClassname, "biome$" + conditionIdx, FlattenedMaterialRuleClassWriter.REGISTRY_ENTRY_DESCRIPTOR);
		loadCtx(mv);
		mv.invokestatic(
				MATERIAL_RULE_CW_INTERNAL_NAME, 
				"getCurrentBiome", 
				"(L" + MATERIAL_RULE_CONTEXT_INTERNAL_NAME + ";)" + FlattenedMaterialRuleClassWriter.REGISTRY_ENTRY_DESCRIPTOR, 
				false);
		return Opcodes.IF_ACMPNE;
	}

	/**
	 * Debug names for the six parameter slots, valid from startLabel to the label placed here; the
	 * slot numbers must match commonVariableCount and the descriptor order.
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
		return endLabel;
	}

	@Override
	protected void callBlockStateRuleMethodInClass(InstructionAdapter mv, int index) {
		// Uses this class's own name, so branches call sibling methods inside the same generated
		// class.
		callBlockStateRuleMethodInClass(mv, classname, "method$" + index, BLOCKSTATE_RULE_METHOD_TYPE);
	}

}
