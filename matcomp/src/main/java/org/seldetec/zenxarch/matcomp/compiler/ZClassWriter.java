/*
 * Turns the flat int[] program of MaterialRuleInterpreter into a JVM class with ASM, loads that
 * class and returns a handle to its entry method. Each reached instruction index becomes a static
 * method method$<index>. All of these methods share one signature (conditions, rules, states, x,
 * y, z, context) and return a BlockState or null. Each branch ends by calling the method for its
 * successor or by inlining that successor's result. Block states the program returns are kept in
 * static final fields, which the class initializer fills. The static compile sets the needed
 * order: open the class, declare the fields, emit methods from index 0, finish, optionally dump
 * the bytes, then define the class.
 */
package org.seldetec.zenxarch.matcomp.compiler;

import com.google.common.io.Files;

import java.io.File;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.nio.file.Path;
import java.util.BitSet;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.SurfaceRules;

import org.seldetec.zenxarch.matcomp.MaterialRuleCompilerConstants;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.Label;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;
import org.objectweb.asm.commons.InstructionAdapter;

public final class ZClassWriter {
	private static final String BLOCK_STATE_INTERNAL_NAME = Type.getInternalName(BlockState.class);
	private static final String BOOLEAN_SUPPLIER_INTERNAL_NAME = Type.getInternalName(SurfaceRules.Condition.class);
	private static final String BLOCK_STATE_RULE_INTERNAL_NAME = Type.getInternalName(SurfaceRules.SurfaceRule.class);
	private static final String MATERIAL_RULE_CONTEXT_INTERNAL_NAME = Type.getInternalName(SurfaceRules.Context.class);
	private static final String BLOCK_INTERNAL_NAME = Type.getInternalName(Block.class);

	/**
	 * Descriptor of every method$ method. Its parameter order fixes local slots 0 to 6, which the
	 * load helpers read; each int takes one slot.
	 */
	private static final String BLOCKSTATE_RULE_METHOD_TYPE = Type.getMethodDescriptor(Type.getType(BlockState.class),
			Type.getType(SurfaceRules.Condition[].class), Type.getType(SurfaceRules.SurfaceRule[].class),
			Type.getType(BlockState[].class), Type.getType(int.class), Type.getType(int.class),
			Type.getType(int.class), Type.getType(SurfaceRules.Context.class));
	private final String classname;

	/**
	 * Interpreter program in which each opcode is followed by its operands. Jump offsets are
	 * relative to the opcode's own index.
	 */
	private final int[] instructions;

	private final ClassWriter cw;

	public ZClassWriter(String classname, int[] instructions) {
		this.classname = classname;
		this.instructions = instructions;
		// ASM computes stack map frames and max stack and locals, so the visitMaxs arguments
		// passed later are ignored.
		this.cw = new ClassWriter(ClassWriter.COMPUTE_FRAMES|ClassWriter.COMPUTE_MAXS);
	}

	/**
	 * Boolean.getBoolean is true only when the system property equals "true", ignoring case. The
	 * flag also switches field names to readable ones.
	 */
	private static final boolean dumpClasses = Boolean.getBoolean("org.seldetec.zenxarch.zmatcomp.dumpClasses");
	private static final Path dumpDir = FabricLoader.getInstance().getGameDir().resolve("./cache/zmatcomp/classes");

	static {
		// Runs once at class load and removes .class files left by earlier runs. Any failure,
		// including listFiles yielding null when the directory does not exist yet, is logged and
		// does not stop initialization.
		if (dumpClasses) {
			try {
				for (var file : dumpDir.toFile().listFiles())
					if (file.getName().endsWith(".class"))
						file.delete();
			} catch (Exception e) {
				MaterialRuleCompilerConstants.LOGGER.error("Failed to clean class dump", e);
			}
		}
	}

	private static void dumpClass(String classname, byte[] bytes) {
		File file = dumpDir.resolve(classname + ".class").toFile();
		// Creates the directory tree on the first dump. A write failure is only logged, and
		// compilation goes on.
		file.getParentFile().mkdirs();
		try {
			Files.write(bytes, file);
		} catch (Exception e) {
			MaterialRuleCompilerConstants.LOGGER.error("Failed to dump " + classname, e);
		}
	}

	public static MethodHandle compile(String classname, int[] instructions, BitSet states,
			MaterialRuleCompilerCacheHeightContextSpecific contextSpecificCache) {
		ZClassWriter cw = new ZClassWriter(classname, instructions);
		cw.startClass();
		cw.writeBlockFields(states);
		// Marks indices whose method has been emitted. A target reached from several jumps
		// therefore gets a single method$ method, and cycles in the jump graph end.
		BitSet compiled = new BitSet(instructions.length);
		// Starts at index 0, which is why the handle below looks up method$0.
		cw.compile(0, compiled, contextSpecificCache);
		byte[] bytes = cw.finish();
		if (dumpClasses) { dumpClass(classname, bytes); }
		// Each compile defines its class in a fresh loader, so the same class name can be used
		// again in a later compile.
		Class<?> clazz = defineClass(classname, bytes);
		try {
			// The method type must match BLOCKSTATE_RULE_METHOD_TYPE. If the lookup fails, the
			// trace is printed and null is returned, so callers get a null handle.
			return MethodHandles.lookup().findStatic(clazz, "method$0", MethodType.methodType(BlockState.class,
					SurfaceRules.Condition[].class, SurfaceRules.SurfaceRule[].class, BlockState[].class, int.class, int.class, int.class, SurfaceRules.Context.class));
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Emits the method for index, then recurses depth first into each of its successors.
	 */
	private void compile(int index, BitSet compiled, MaterialRuleCompilerCacheHeightContextSpecific contextSpecificCache) {
		/* index out of range, can be thrown away */
		if (index >= instructions.length)
			return;
		/* index was already compiled, can be skipped */
		if (compiled.get(index))
			return;
		/* index is setting block but dup for inlined call, so skip */
		if (instructions[index] == MaterialRuleInterpreter.RETURN && index > 0)
			return;
		// Example: if the opcode at index 4 is JUMP_IF_FALSE with operands 2 and 9, the method
		// tests conditions[2], continues at 7 when true and at 4 + 9 = 13 when false.
		switch (instructions[index]) {
			case MaterialRuleInterpreter.JUMP_IF_FALSE: // generic jump (condition [+1], false jump offset [+2])
				emitJmpIfFalse(index, instructions[index + 1], index + 3, index + instructions[index + 2]);
				// The index is marked after its own method is written but before its children, so
				// a jump back to it is skipped instead of recursing forever.
				compiled.set(index);
				compile(index + 3, compiled, contextSpecificCache);
				compile(index + instructions[index + 2], compiled, contextSpecificCache);
				break;
			case MaterialRuleInterpreter.RETURN: // setting block, returns block state [+1]
				emitReturn(index, instructions[index + 1]);
				compiled.set(index);
				break;
			case MaterialRuleInterpreter.TRY_RETURN: // tryapply block rule [+1], otherwise continue at index + 2
				emitTryRet(index, instructions[index + 1], index + 2);
				compiled.set(index);
				compile(index + 2, compiled, contextSpecificCache);
				break;
			case MaterialRuleInterpreter.JUMP_IF_FALSE_STATIC: // static condition (handle [+1], false jump offset [+2])
				// The operand indexes a handle in the height- and context-specific cache. That
				// handle supplies the condition's own bytecode.
				emitJmpIfFalseStatic(index, contextSpecificCache.getHandle(instructions[index + 1]), index + 3, index + instructions[index + 2]);
				compiled.set(index);
				compile(index + 3, compiled, contextSpecificCache);
				compile(index + instructions[index + 2], compiled, contextSpecificCache);
				break;
			default:
				// Any other value at an opcode position aborts compilation.
				throw new IllegalStateException("Invalid instruction");
		}
	}

	/** Defines a class from the given byte array and returns it. */
	private static Class<?> defineClass(String className, byte[] bytes) {
		// The loader is a child of this class's loader, so the generated code resolves BlockState,
		// Block and the SurfaceRules types through parent delegation.
		final ClassLoader classLoader = new ClassLoader(ZClassWriter.class.getClassLoader()) {
			@Override
			public Class<?> loadClass(String name) throws ClassNotFoundException {
				// Only the generated name is defined from the bytes, and loadClass is called once
				// per loader here. A loader cannot define the same name twice.
				if (name.equals(className))
					return super.defineClass(name, bytes, 0, bytes.length);
				else
					return super.loadClass(name);
			}
		};
		try {
			return classLoader.loadClass(className);
		} catch (ClassNotFoundException e) {
			throw new RuntimeException(e);
		}
	}

	/** Writes the class opener, including the default constructor */
	public void startClass() {
		// The class is public, so the lookup in compile can reach its public static methods.
		cw.visit(Opcodes.V25, Opcodes.ACC_PUBLIC|Opcodes.ACC_FINAL|Opcodes.ACC_SUPER, classname, null, "java/lang/Object", null);

		// Create default constructor
		InstructionAdapter mv = new InstructionAdapter(
				cw.visitMethod(Opcodes.ACC_PUBLIC, "<init>", "()V", null, null));
		mv.visitCode();
		Label start = new Label();
		mv.visitLabel(start);
		mv.visitVarInsn(Opcodes.ALOAD, 0);
		mv.invokespecial("java/lang/Object", "<init>", "()V", false);
		mv.visitInsn(Opcodes.RETURN);
		Label end = new Label();
		mv.visitLabel(end);
		// Records slot 0 as this for debuggers. The stated maxs are recomputed because of
		// COMPUTE_MAXS.
		mv.visitLocalVariable("this", "L" + classname + ";", null, start, end, 0);
		mv.visitMaxs(1, 1);
		mv.visitEnd();
	}

	/**
	 * The name depends only on blockId and the fixed dump flag. This keeps the field declaration,
	 * the initializer store and every getstatic in agreement.
	 */
	private String getBlockStateFieldName(int blockId) {
		if (dumpClasses) {
			String id = BuiltInRegistries.BLOCK.getKey(Block.stateById(blockId).getBlock()).toShortString();
			// Example: key "stone" with id 1 gives stone$1. Key "mymod:red_sand" with id 9 gives
			// mymod$red$sand$9.
			id = id.replaceAll("^[^a-zA-Z]+", "").replaceAll("[^a-zA-Z0-9]+", "\\$");
			return id.isEmpty() ? "block" : (id + "$" + blockId);
		}
		return "block$" + blockId;
	}

	/**
	 * Declares one public static final BlockState field for each set bit and fills all of them in
	 * <clinit> through Block.stateById. Every state id used as a RETURN operand must be in this
	 * set for its getstatic to find a field.
	 */
	private void writeBlockFields(BitSet blocks) {
		blocks.stream().forEach(
				k -> cw.visitField(Opcodes.ACC_PUBLIC|Opcodes.ACC_STATIC|Opcodes.ACC_FINAL,
						getBlockStateFieldName(k), "L" + BLOCK_STATE_INTERNAL_NAME + ";", null, null).visitEnd());
		InstructionAdapter mv = new InstructionAdapter(
				cw.visitMethod(Opcodes.ACC_STATIC, "<clinit>", "()V", null, null));
		mv.visitCode();
		blocks.stream().forEach(k -> {
			// iconst picks the shortest push instruction for k: an ICONST form for small values,
			// bipush for 100, and sipush or ldc for larger ids.
			mv.iconst(k);
			mv.invokestatic(BLOCK_INTERNAL_NAME, "stateById",
					"(I" + ")L" + BLOCK_STATE_INTERNAL_NAME + ";", false);
			mv.putstatic(classname, getBlockStateFieldName(k), "L" + BLOCK_STATE_INTERNAL_NAME + ";");
		});
		mv.visitInsn(Opcodes.RETURN);
		mv.visitMaxs(0, 0);
		mv.visitEnd();
	}

	/**
	 * Every instruction method is public static and uses the same descriptor. Any method can
	 * therefore pass its seven arguments straight on to another.
	 */
	private InstructionAdapter newMethod(int index) {
		return new InstructionAdapter(cw.visitMethod(Opcodes.ACC_PUBLIC|Opcodes.ACC_STATIC,
				"method$" + index, BLOCKSTATE_RULE_METHOD_TYPE, null, null));
	}

	private Label startMethodVisit(InstructionAdapter mv) {
		mv.visitCode();
		Label start = new Label();
		mv.visitLabel(start);
		return start;
	}

	private void endMethodVisit(InstructionAdapter mv) {
		mv.visitMaxs(0, 0);
		mv.visitEnd();
	}

	/**
	 * Tests conditions[conditionIdx] and returns the result of either the true successor or the
	 * false successor.
	 */
	public void emitJmpIfFalse(int methodIdx, int conditionIdx, int ifTrue, int ifFalse) {
		InstructionAdapter mv = newMethod(methodIdx);
		Label start = startMethodVisit(mv);
		emitConditionCall(mv, conditionIdx);
		Label elseLabel = new Label();
		mv.ifeq(elseLabel);
		emitTailCall(mv, ifTrue);
		mv.visitLabel(elseLabel);
		emitTailCall(mv, ifFalse);
		visitFunctionParams(mv, start);
		endMethodVisit(mv);
	}

	/**
	 * Reached only when index 0 is a RETURN, because emitTailCall inlines every other RETURN. It
	 * returns the state field for stateIdx.
	 */
	public void emitReturn(int methodIdx, int stateIdx) {
		InstructionAdapter mv = newMethod(methodIdx);
		Label start = startMethodVisit(mv);
		loadStates(mv);
		mv.getstatic(classname, getBlockStateFieldName(stateIdx), "L" + BLOCK_STATE_INTERNAL_NAME + ";");
		mv.visitInsn(Opcodes.ARETURN);
		visitFunctionParams(mv, start);
		endMethodVisit(mv);
	}

	/**
	 * Calls rules[ruleIndex].tryApply(x, y, z) and returns the result if it is non-null. Otherwise
	 * it returns what otherMethodIdx yields.
	 */
	public void emitTryRet(int methodIdx, int ruleIndex, int otherMethodIdx) {
		InstructionAdapter mv = newMethod(methodIdx);
		Label start = startMethodVisit(mv);
		callBlockStateRule(mv, ruleIndex);
		// Slot 7 is the first free slot after the seven parameters.
		mv.visitVarInsn(Opcodes.ASTORE, 7);
		Label resStart = new Label();
		mv.visitLabel(resStart);
		mv.visitVarInsn(Opcodes.ALOAD, 7);
		Label afterNull = new Label();
		mv.ifnull(afterNull);
		mv.visitVarInsn(Opcodes.ALOAD, 7);
		mv.visitInsn(Opcodes.ARETURN);
		mv.visitLabel(afterNull);
		emitTailCall(mv, otherMethodIdx);
		Label end = visitFunctionParams(mv, start);
		mv.visitLocalVariable("res", "L" + BLOCK_STATE_INTERNAL_NAME + ";", null, resStart, end, 7);
		endMethodVisit(mv);
	}

	/**
	 * The static condition writes its own test. emitBytecode pushes its value and emitJumpInst
	 * branches to elseLabel when the test fails. This writer is passed in so the condition can use
	 * the public load helpers.
	 */
	public void emitJmpIfFalseStatic(int methodIdx, StaticMaterialCondition smc, int ifTrue, int ifFalse) {
		InstructionAdapter mv = newMethod(methodIdx);
		Label start = startMethodVisit(mv);
		smc.emitBytecode(this, mv);
		Label elseLabel = new Label();
		smc.emitJumpInst(this, mv, elseLabel);
		emitTailCall(mv, ifTrue);
		mv.visitLabel(elseLabel);
		emitTailCall(mv, ifFalse);
		visitFunctionParams(mv, start);
		endMethodVisit(mv);
	}

	private void emitTailCall(InstructionAdapter mv, int methodIdx) {
		// There are three cases. A target past the end returns null, meaning no rule applied. A
		// RETURN target loads its state field inline, which is why compile skips RETURNs after
		// index 0. Any other target calls method$<target> with the caller's own arguments.
		if (methodIdx >= instructions.length)
			mv.aconst(null);
		else if (instructions[methodIdx] == MaterialRuleInterpreter.RETURN)
			mv.getstatic(classname, getBlockStateFieldName(instructions[methodIdx + 1]),
					"L" + BLOCK_STATE_INTERNAL_NAME + ";");
		else
			callBlockStateRuleMethodInClass(mv, methodIdx);
		mv.visitInsn(Opcodes.ARETURN);
	}

	private void emitConditionCall(InstructionAdapter mv, int conditionIdx) {
		loadConditions(mv);
		mv.iconst(conditionIdx);
		mv.visitInsn(Opcodes.AALOAD);
		// The ifeq in emitJmpIfFalse jumps to the false branch when test() returns false.
		mv.visitMethodInsn(Opcodes.INVOKEINTERFACE, BOOLEAN_SUPPLIER_INTERNAL_NAME, "test", "()Z", true);
	}

	/**
	 * Gives debug names to the seven parameter slots for the whole method. It returns the end
	 * label so callers can scope extra locals such as res.
	 */
	private Label visitFunctionParams(InstructionAdapter mv, Label start) {
		Label end = new Label();
		mv.visitLabel(end);
		mv.visitLocalVariable("conditions", "[L" + BOOLEAN_SUPPLIER_INTERNAL_NAME + ";", null, start, end, 0);
		mv.visitLocalVariable("rules", "[L" + BLOCK_STATE_RULE_INTERNAL_NAME + ";", null, start, end, 1);
		mv.visitLocalVariable("states", "[L" + BLOCK_STATE_INTERNAL_NAME + ";", null, start, end, 2);
		mv.visitLocalVariable("x", "I", null, start, end, 3);
		mv.visitLocalVariable("y", "I", null, start, end, 4);
		mv.visitLocalVariable("z", "I", null, start, end, 5);
		mv.visitLocalVariable("context", "L" + MATERIAL_RULE_CONTEXT_INTERNAL_NAME + ";", null, start, end, 6);
		return end;
	}

	private void callBlockStateRule(InstructionAdapter mv, int index) {
		loadRules(mv);
		mv.iconst(index);
		mv.visitInsn(Opcodes.AALOAD);
		loadx(mv);
		loady(mv);
		loadz(mv);
		// tryApply receives only the coordinates. Its result may be null, which emitTryRet checks.
		mv.invokeinterface(BLOCK_STATE_RULE_INTERNAL_NAME, "tryApply", "(III)L" + BLOCK_STATE_INTERNAL_NAME + ";");
	}

	private void callBlockStateRuleMethodInClass(InstructionAdapter mv, int index) {
		callBlockStateRuleMethodInClass(mv, classname, "method$" + index, BLOCKSTATE_RULE_METHOD_TYPE);
	}

	/**
	 * Pushes all seven parameters in descriptor order and invokes a static method, which may be in
	 * another class. methodDesc must take exactly these seven arguments.
	 */
	public void callBlockStateRuleMethodInClass(InstructionAdapter mv, String className, String methodName,
			String methodDesc) {
		loadConditions(mv);
		loadRules(mv);
		loadStates(mv);
		loadx(mv);
		loady(mv);
		loadz(mv);
		loadCtx(mv);
		mv.invokestatic(className, methodName, methodDesc, false);
	}

	/**
	 * Each load helper pushes one parameter from its fixed slot: 0 conditions, 1 rules, 2 states,
	 * 3 to 5 x, y and z, 6 context.
	 */
	public void loadConditions(InstructionAdapter mv) {
		mv.visitVarInsn(Opcodes.ALOAD, 0);
	}

	public void loadRules(InstructionAdapter mv) {
		mv.visitVarInsn(Opcodes.ALOAD, 1);
	}

	public void loadStates(InstructionAdapter mv) {
		mv.visitVarInsn(Opcodes.ALOAD, 2);
	}

	public void loadx(InstructionAdapter mv) {
		mv.visitVarInsn(Opcodes.ILOAD, 3);
	}

	public void loady(InstructionAdapter mv) {
		mv.visitVarInsn(Opcodes.ILOAD, 4);
	}

	public void loadz(InstructionAdapter mv) {
		mv.visitVarInsn(Opcodes.ILOAD, 5);
	}

	public void loadCtx(InstructionAdapter mv) {
		mv.visitVarInsn(Opcodes.ALOAD, 6);
	}

	/**
	 * Must be called last, after all methods are emitted. toByteArray is where ASM computes the
	 * frames and max values.
	 */
	public byte[] finish() {
		cw.visitEnd();
		return cw.toByteArray();
	}
}
