/*
 * Turns surface-rule condition sources into small records that emit JVM bytecode through ASM, so a
 * condition can be compiled into a generated boolean method instead of being evaluated through the
 * rule objects. tryCreate picks the record for a condition and resolves vertical anchors and
 * random seeds into constants up front. Each record's emitBytecode pushes operands, calls static
 * helpers in MaterialRuleCompilerFunctions with the context as the last argument, and ends with an
 * int return of 0 or 1. The descriptor strings are computed once when the interface initializes.
 * Linkage keeps lazily linked type-switch call sites in three shared atomic cells.
 */
package org.seldetec.zenxarch.matcomp.compiler;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.lang.runtime.SwitchBootstraps;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReferenceArray;
import java.util.stream.Stream;

import net.minecraft.world.level.levelgen.LegacyRandomSource;
import net.minecraft.world.level.levelgen.PositionalRandomFactory;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.levelgen.SurfaceRules;
import net.minecraft.world.level.levelgen.WorldGenerationContext;
import net.minecraft.world.level.levelgen.XoroshiroRandomSource;
import net.minecraft.world.level.levelgen.placement.CaveSurface;

import org.seldetec.zenxarch.matcomp.compiler.cw.FlattenedMaterialRuleClassWriter;
import org.jspecify.annotations.Nullable;
import org.objectweb.asm.Label;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;
import org.objectweb.asm.commons.InstructionAdapter;

public interface StaticMaterialCondition {



    /**
     * Implementations write instructions into mv that always end in a return, so nothing may be
     * emitted after them on the same path; the visitor supplies the instruction that loads the
     * context.
     */
    void emitBytecode(
            FlattenedMaterialRuleClassWriter visitor,
            InstructionAdapter mv);

    /**
     * Any arguments pushed before this call stay beneath the context on the operand stack, so the
     * helper's descriptor must list SurfaceRules.Context as its last parameter.
     */
    static void callFuncWithCtxAtEnd(
            FlattenedMaterialRuleClassWriter visitor,
            InstructionAdapter mv,
            String name,
            String desc) {
        visitor.loadCtx(mv);
        mv.invokestatic(MATERIALRULECOMPILER_NAME, name, desc, false);
    }

    static void retBoolean(InstructionAdapter mv) {
        // InstructionAdapter picks the return opcode from the type, so a boolean result leaves
        // through IRETURN with the int on top of the stack.
        mv.areturn(Type.BOOLEAN_TYPE);
    }

    static void retBoolean(InstructionAdapter mv, boolean confirmed) {
        mv.iconst(confirmed ? 1 : 0);
        retBoolean(mv);
    }

    /**
     * The jump must be the negation of the wanted test, because it jumps to the false branch; for
     * example IF_ICMPLT makes the code return true exactly when the lower stack value is at least
     * the upper one.
     */
    static void retBooleanUsingJump(InstructionAdapter mv, int truncatedJump) {
        Label retFalse = new Label();
        mv.visitJumpInsn(truncatedJump, retFalse);
        retBoolean(mv, true);
        mv.visitLabel(retFalse);
        retBoolean(mv, false);
    }

    static void loadX(
            FlattenedMaterialRuleClassWriter visitor,
            InstructionAdapter mv) {
        callFuncWithCtxAtEnd(visitor, mv, "loadX", loadIntDesc);
    }

    static void loadY(
            FlattenedMaterialRuleClassWriter visitor,
            InstructionAdapter mv) {
        callFuncWithCtxAtEnd(visitor, mv, "loadY", loadIntDesc);
    }

    static void loadZ(
            FlattenedMaterialRuleClassWriter visitor,
            InstructionAdapter mv) {
        callFuncWithCtxAtEnd(visitor, mv, "loadZ", loadIntDesc);
    }

    static void loadStoneDepthAbove(
            FlattenedMaterialRuleClassWriter visitor,
            InstructionAdapter mv) {
        callFuncWithCtxAtEnd(visitor, mv, "loadStoneDepthAbove", loadIntDesc);
    }

    static void loadStoneDepthBelow(
            FlattenedMaterialRuleClassWriter visitor,
            InstructionAdapter mv) {
        callFuncWithCtxAtEnd(visitor, mv, "loadStoneDepthBelow", loadIntDesc);
    }

    static void loadRunDepth(
            FlattenedMaterialRuleClassWriter visitor,
            InstructionAdapter mv) {
        callFuncWithCtxAtEnd(visitor, mv, "loadRunDepth", loadIntDesc);
    }

    static void loadFluidHeight(
            FlattenedMaterialRuleClassWriter visitor,
            InstructionAdapter mv) {
        callFuncWithCtxAtEnd(visitor, mv, "loadFluidHeight", loadIntDesc);
    }

    /**
     * Pushes the multiplier before the context, matching the (int, Context) to int descriptor, so
     * the helper receives the multiplier as its first argument.
     */
    static void getMultipliedSecondaryDepthRange(
            FlattenedMaterialRuleClassWriter visitor,
            InstructionAdapter mv,
            int multiplier) {
        mv.iconst(multiplier);
        callFuncWithCtxAtEnd(visitor, mv, "getMultipliedSecondaryDepthRange", getMultipliedSecondaryDepthRange);
    }

    /**
     * Returns null when the condition is not one of the listed kinds, or when a vertical gradient
     * uses a random factory other than the legacy or Xoroshiro ones. Anchors are resolved against
     * the generation context here, so the emitted code only compares against fixed Y values.
     */
    static @Nullable StaticMaterialCondition tryCreate(
            SurfaceRules.ConditionSource condition,
            WorldGenerationContext context,
            RandomState config) {

        return switch (condition) {
            // The factory is looked up by the condition's random name, and its seed state is
            // copied into the record so the emitted code carries it as constants.
            case SurfaceRules.VerticalGradientConditionSource vertical -> switch (config.getOrCreateRandomFactory(vertical.randomName())) {
                case LegacyRandomSource.LegacyPositionalRandomFactory checked -> new VerticalGradientConditionChecked(
                        vertical.trueAtAndBelow().resolveY(context),
                        vertical.falseAtAndAbove().resolveY(context),
                        checked.seed);
                case XoroshiroRandomSource.XoroshiroPositionalRandomFactory xoro -> new VerticalGradientConditionXoroshiro(
                        vertical.trueAtAndBelow().resolveY(context),
                        vertical.falseAtAndAbove().resolveY(context),
                        xoro.seedLo, xoro.seedHi);
                default -> null;
            };
            case SurfaceRules.YConditionSource yCheck -> new AboveYCondition(
                    yCheck.anchor().resolveY(context),
                    yCheck.surfaceDepthMultiplier(),
                    yCheck.addStoneDepth());
            case SurfaceRules.StoneDepthCheck stoneDepthCheck -> new StoneDepthCondition(
                    stoneDepthCheck.offset() + 1,
                    stoneDepthCheck.addSurfaceDepth(),
                    stoneDepthCheck.secondaryDepthRange(),
                    stoneDepthCheck.surfaceType() == CaveSurface.CEILING);
            // Conditions without fields share one instance, since their emitted code depends on
            // nothing but the context.
            case SurfaceRules.Temperature ignored -> TemperatureMaterialCondition.instance;
            case SurfaceRules.Steep ignored -> SteepMaterialCondition.instance;
            case SurfaceRules.AbovePreliminarySurface ignored -> SurfaceMaterialCondition.instance;
            case SurfaceRules.WaterConditionSource waterCheck -> new WaterMaterialCondition(
                    waterCheck.offset(),
                    waterCheck.surfaceDepthMultiplier(),
                    waterCheck.addStoneDepth());
            case SurfaceRules.Hole ignored -> HoleMaterialCondition.instance;
            default -> null;
        };
    }

    /**
     * Puts the extra parameter types first and the context last, returning boolean; for (int, int,
     * long) this gives a descriptor of the form (IIJ plus the Context type)Z.
     */
    private static String getDescriptorForCondition(Class<?>... extra) {
        Class<?>[] base = { SurfaceRules.Context.class };
        Type[] params = Stream.concat(Arrays.stream(extra), Stream.of(base))
                .map(Type::getType)
                .toArray(Type[]::new);
        return Type.getMethodDescriptor(Type.BOOLEAN_TYPE, params);
    }

    /**
     * Interface fields are implicitly static and final, so these names and descriptors are built
     * once and shared by every record.
     */
    String MATERIALRULECOMPILER_NAME = Type.getInternalName(MaterialRuleCompilerFunctions.class);
    String xoroVerticalGradient = getDescriptorForCondition(int.class, int.class, long.class, long.class);
    String checkedVerticalGradient = getDescriptorForCondition(int.class, int.class, long.class);
    String common_desc = Type.getMethodDescriptor(Type.BOOLEAN_TYPE, Type.getType(SurfaceRules.Context.class));
    String loadIntDesc = Type.getMethodDescriptor(Type.INT_TYPE, Type.getType(SurfaceRules.Context.class));
    String getMultipliedSecondaryDepthRange = Type.getMethodDescriptor(Type.INT_TYPE, Type.INT_TYPE,
            Type.getType(SurfaceRules.Context.class));

    /**
     * True when block Y, plus the stone depth above if requested, is at least the anchor Y plus
     * run depth times the multiplier. For example, with anchor 63, multiplier 1 and run depth 3, Y
     * 65 fails because 65 < 66.
     */
    record AboveYCondition(
            int y,
            int surfaceDepthMultiplier,
            boolean addStoneDepth) implements StaticMaterialCondition {
        @Override
        public void emitBytecode(
                FlattenedMaterialRuleClassWriter visitor,
                InstructionAdapter mv) {
            loadY(visitor, mv);
            if (addStoneDepth) {
                loadStoneDepthAbove(visitor, mv);
                mv.add(Type.INT_TYPE);
            }
            mv.iconst(y);
            // A multiplier of 0 skips the run-depth load; 1 and -1 use a single add or subtract
            // instead of a multiply.
            if (surfaceDepthMultiplier != 0) {
                loadRunDepth(visitor, mv);
                if (surfaceDepthMultiplier == 1) {
                    mv.add(Type.INT_TYPE);
                } else if (surfaceDepthMultiplier == -1) {
                    mv.sub(Type.INT_TYPE);
                } else {
                    mv.iconst(surfaceDepthMultiplier);
                    mv.mul(Type.INT_TYPE);
                    mv.add(Type.INT_TYPE);
                }
            }
            retBooleanUsingJump(mv, Opcodes.IF_ICMPLT);
        }
    }

    /**
     * Computes the stone depth (below for ceilings, above otherwise), minus the run depth and the
     * scaled secondary range when enabled, and returns true when that is at most the stored
     * offset. With a rule offset 0 (stored 1) and no extras, depth 1 passes and depth 2 fails.
     */
    record StoneDepthCondition(
            int offset,
            boolean addSurfaceDepth,
            int secondaryDepthRange,
            boolean ceiling) implements StaticMaterialCondition {
        @Override
        public void emitBytecode(FlattenedMaterialRuleClassWriter visitor, InstructionAdapter mv) {
            if (ceiling) {
                loadStoneDepthBelow(visitor, mv);
            } else {
                loadStoneDepthAbove(visitor, mv);
            }
            if (addSurfaceDepth) {
                loadRunDepth(visitor, mv);
                mv.sub(Type.INT_TYPE);
            }
            if (secondaryDepthRange != 0) {
                getMultipliedSecondaryDepthRange(visitor, mv, secondaryDepthRange);
                mv.sub(Type.INT_TYPE);
            }
            mv.iconst(offset);
            retBooleanUsingJump(mv, Opcodes.IF_ICMPGT);
        }
    }

    /**
     * Pushes both resolved Y bounds and the two seed halves in the order of the
     * xoroVerticalGradient descriptor, then the context, and returns the helper's result
     * unchanged.
     */
    record VerticalGradientConditionXoroshiro(
            int trueAtAndBelow,
            int falseAtAndAbove,
            long seedLo,
            long seedHi) implements StaticMaterialCondition {
        @Override
        public void emitBytecode(
                FlattenedMaterialRuleClassWriter visitor,
                InstructionAdapter mv) {
            mv.iconst(trueAtAndBelow);
            mv.iconst(falseAtAndAbove);
            mv.lconst(seedLo);
            mv.lconst(seedHi);
            visitor.loadCtx(mv);
            mv.invokestatic(MATERIALRULECOMPILER_NAME, "xoroVerticalGradient", xoroVerticalGradient, false);
            retBoolean(mv);
        }
    }

    /**
     * Same as the Xoroshiro form but with the single legacy seed, matching the
     * checkedVerticalGradient descriptor.
     */
    record VerticalGradientConditionChecked(
            int trueAtAndBelow,
            int falseAtAndAbove,
            long seed) implements StaticMaterialCondition {
        @Override
        public void emitBytecode(
                FlattenedMaterialRuleClassWriter visitor,
                InstructionAdapter mv) {
            mv.iconst(trueAtAndBelow);
            mv.iconst(falseAtAndAbove);
            mv.lconst(seed);
            visitor.loadCtx(mv);
            mv.invokestatic(MATERIALRULECOMPILER_NAME, "checkedVerticalGradient", checkedVerticalGradient, false);
            retBoolean(mv);
        }
    }

    /**
     * Slash-separated internal name of this interface, in the form ASM instructions expect.
     */
    String STATIC_MATERIAL_CONDITION_INTERNAL_NAME = Type.getInternalName(StaticMaterialCondition.class);

    /**
     * True only when the run depth is zero or negative, since IFGT jumps to false for any positive
     * value.
     */
    record HoleMaterialCondition() implements StaticMaterialCondition {
        public static HoleMaterialCondition instance = new HoleMaterialCondition();

        @Override
        public void emitBytecode(FlattenedMaterialRuleClassWriter visitor, InstructionAdapter mv) {
            loadRunDepth(visitor, mv);
            retBooleanUsingJump(mv, Opcodes.IFGT);
        }
    }

    /**
     * Delegates the whole test to the surfacePredicate helper, passing only the context.
     */
    record SurfaceMaterialCondition() implements StaticMaterialCondition {
        public static SurfaceMaterialCondition instance = new SurfaceMaterialCondition();

        @Override
        public void emitBytecode(FlattenedMaterialRuleClassWriter visitor, InstructionAdapter mv) {
            visitor.loadCtx(mv);
            mv.invokestatic(MATERIALRULECOMPILER_NAME, "surfacePredicate", common_desc, false);
            retBoolean(mv);
        }
    }

    record TemperatureMaterialCondition() implements StaticMaterialCondition {
        public static TemperatureMaterialCondition instance = new TemperatureMaterialCondition();

        @Override
        public void emitBytecode(FlattenedMaterialRuleClassWriter visitor, InstructionAdapter mv) {
            visitor.loadCtx(mv);
            mv.invokestatic(MATERIALRULECOMPILER_NAME, "biomeTemperaturePredicate", common_desc, false);
            retBoolean(mv);
        }
    }

    record SteepMaterialCondition() implements StaticMaterialCondition {
        public static SteepMaterialCondition instance = new SteepMaterialCondition();

        @Override
        public void emitBytecode(FlattenedMaterialRuleClassWriter visitor, InstructionAdapter mv) {
            visitor.loadCtx(mv);
            mv.invokestatic(MATERIALRULECOMPILER_NAME, "steepSlopePredicate", common_desc, false);
            retBoolean(mv);
        }
    }

    /**
     * After the fluid-height check, returns true when block Y, plus stone depth above if
     * requested, is at least the fluid height plus offset plus run depth times the multiplier. For
     * example, fluid height 62, offset -1, multiplier 0: Y 61 passes and Y 60 fails.
     */
    record WaterMaterialCondition(
            int offset,
            int surfaceDepthMultiplier,
            boolean addStoneDepth) implements StaticMaterialCondition {
        @Override
        public void emitBytecode(FlattenedMaterialRuleClassWriter visitor, InstructionAdapter mv) {
            // retTrue sits directly before the true return so the early fluid-height jump and the
            // fall-through after the final compare share one exit.
            Label retTrue = new Label(), retFalse = new Label();
            // a fluid height of Integer.MIN_VALUE always passes
            loadFluidHeight(visitor, mv);
            mv.iconst(Integer.MIN_VALUE);
            mv.ificmpeq(retTrue);

            loadY(visitor, mv);
            if (addStoneDepth) {
                loadStoneDepthAbove(visitor, mv);
                mv.add(Type.INT_TYPE);
            }
            loadFluidHeight(visitor, mv);
            if (offset != 0) {
                mv.iconst(offset);
                mv.add(Type.INT_TYPE);
            }

            if (surfaceDepthMultiplier != 0) {
                loadRunDepth(visitor, mv);
                if (surfaceDepthMultiplier == 1) {
                    mv.add(Type.INT_TYPE);
                } else if (surfaceDepthMultiplier == -1) {
                    mv.sub(Type.INT_TYPE);
                } else {
                    mv.iconst(surfaceDepthMultiplier);
                    mv.mul(Type.INT_TYPE);
                    mv.add(Type.INT_TYPE);
                }
            }
            mv.ificmplt(retFalse);
            mv.visitLabel(retTrue);
            retBoolean(mv, true);
            mv.visitLabel(retFalse);
            retBoolean(mv, false);
        }
    }

    /**
     * The typeSwitch invocation type: the object to test plus the label index to start searching
     * from, returning the matched label's index.
     */
    private static MethodType conditionSwitchType() { return MethodType.methodType(int.class, SurfaceRules.ConditionSource.class, int.class); }
    /**
     * Links a SwitchBootstraps typeSwitch call site once over the eight condition classes, caching
     * it in cell 0; a LinkageError is cached instead, so every later call rethrows that same
     * error. The target returns -1 for null and the label count when no class matches.
     */
    private static int conditionTypeIndex(SurfaceRules.ConditionSource source, int ignored) {
        Linkage linked = Linkage.cells.get(0);
        if (linked == null) {
            try {
                linked = Linkage.keep(0, Linkage.site(switchBootstrap(), MethodHandles.lookup(), "typeSwitch", conditionSwitchType(), SurfaceRules.VerticalGradientConditionSource.class, SurfaceRules.YConditionSource.class, SurfaceRules.StoneDepthCheck.class, SurfaceRules.Hole.class, SurfaceRules.AbovePreliminarySurface.class, SurfaceRules.Temperature.class, SurfaceRules.Steep.class, SurfaceRules.WaterConditionSource.class), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(0, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(source, ignored);
        } catch (Throwable thrown) {
            // Rethrows whatever the call site threw, checked or not, without wrapping it.
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Finds SwitchBootstraps.typeSwitch once and caches the handle in cell 1; a reflective failure
     * is turned into the matching LinkageError and cached, so the lookup is never retried.
     */
    private static MethodHandle switchBootstrap() {
        Linkage linked = Linkage.cells.get(1);
        if (linked == null) {
            try {
                linked = Linkage.keep(1, MethodHandles.lookup().findStatic(SwitchBootstraps.class, "typeSwitch", bootstrapType()), null);
            } catch (ReflectiveOperationException error) {
                linked = Linkage.keep(1, null, Linkage.failure(error));
            } catch (java.lang.LinkageError error) {
                linked = Linkage.keep(1, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    private static MethodType bootstrapType() {
        return MethodType.methodType(CallSite.class, MethodHandles.Lookup.class, String.class, MethodType.class, Object[].class);
    }

    private static MethodType factorySwitchType() { return MethodType.methodType(int.class, PositionalRandomFactory.class, int.class); }
    /**
     * Same scheme as conditionTypeIndex, using cell 2 and two labels: Xoroshiro factories give 0
     * and legacy factories give 1.
     */
    private static int factoryTypeIndex(PositionalRandomFactory factory, int ignored) {
        Linkage linked = Linkage.cells.get(2);
        if (linked == null) {
            try {
                linked = Linkage.keep(2, Linkage.site(switchBootstrap(), MethodHandles.lookup(), "typeSwitch", factorySwitchType(), XoroshiroRandomSource.XoroshiroPositionalRandomFactory.class, LegacyRandomSource.LegacyPositionalRandomFactory.class), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(2, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(factory, ignored);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Each cell holds either a linked value or the error that linking raised, never replaced once
     * set.
     */
    final class Linkage {
        static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(3);
        final Object value;
        final LinkageError error;

        Linkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        static Linkage keep(int cell, Object value, LinkageError error) {
            // compareAndSet lets only the first result stored in a cell survive; racing threads
            // read back and use that same winner even if their own attempt differed.
            cells.compareAndSet(cell, null, new Linkage(value, error));
            return cells.get(cell);
        }

        Object get() {
            if (error != null) {
                throw error;
            }
            return value;
        }

        /**
         * Arguments are the lookup, name, invocation type and labels; the labels are collected
         * into the bootstrap's trailing Object array. The result must be a CallSite whose target
         * type equals the invocation type, else an error is raised; Errors pass unchanged and
         * anything else becomes a BootstrapMethodError.
         */
        static Object site(MethodHandle bootstrap, Object... arguments) {
            try {
                Object made = bootstrap.invokeWithArguments(arguments);
                if (!(made instanceof CallSite)) {
                    throw new ClassCastException(); 
                }
                if (!((CallSite) made).getTarget().type().equals(arguments[2])) {
                    throw new WrongMethodTypeException();
                }
                return made;
            } catch (Error error) {
                throw error;
            } catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        /**
         * Requires a bootstrap taking a Lookup first and at least two parameters, then casts its
         * result to the class given as the third argument through an identity handle, so a
         * mismatched result fails as a BootstrapMethodError.
         */
        static Object constant(MethodHandle bootstrap, Object... arguments) {
            try {
                if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class<?>) arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
            } catch (Error error) {
                throw error;
            } catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        /**
         * Maps reflective exceptions to the matching LinkageError subclass, falling back to
         * IncompatibleClassChangeError; an existing LinkageError cause is returned as is,
         * otherwise the cause is kept for the stack trace.
         */
        static LinkageError failure(ReflectiveOperationException thrown) {
            if (thrown.getCause() instanceof LinkageError) {
                return (LinkageError) thrown.getCause();
            }
            LinkageError error = new IncompatibleClassChangeError(thrown.getMessage());
            if (thrown instanceof IllegalAccessException) {
                error = new IllegalAccessError(thrown.getMessage());
            }
            if (thrown instanceof NoSuchMethodException) {
                error = new NoSuchMethodError(thrown.getMessage());
            }
            if (thrown instanceof NoSuchFieldException) {
                error = new NoSuchFieldError(thrown.getMessage());
            }
            error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
            return error;
        }

        /**
         * The unchecked cast to the inferred type parameter lets checked throwables leave without
         * a throws clause; the RuntimeException return type only lets callers write throw, and the
         * method never returns normally.
         */
        static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}
