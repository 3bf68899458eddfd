/*
 * Defines rule nodes that compile to bytecode directly instead of calling a rule object at run
 * time, and picks such a node for a given rule source. getRule runs a type switch through
 * typeSwitchIndex, which builds a SwitchBootstraps call site on first use. That call site and its
 * bootstrap handle are cached in the two Linkage cells, so later calls reuse them. A resolution
 * failure is cached too and rethrown on every later call.
 */
package org.seldetec.zenxarch.matcomp.compiler;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.lang.runtime.SwitchBootstraps;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicReferenceArray;

import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.SurfaceRules;

import org.seldetec.zenxarch.matcomp.compiler.cw.BaseMaterialRuleClassWriter;
import org.objectweb.asm.Type;
import org.objectweb.asm.commons.InstructionAdapter;

public interface StaticMaterialRule {

    /**
     * Appends instructions to mv that leave exactly one BlockState reference, possibly null, on
     * the operand stack; BaseMaterialRuleClassWriter.emitStaticRule stores that value and
     * null-checks it.
     */
    void emitBytecode(BaseMaterialRuleClassWriter cw, InstructionAdapter mv);

    /**
     * Public static target that generated classes call; it only delegates to the context's band
     * system at the given coordinates.
     */
    public static BlockState callTerracottaRule(SurfaceRules.Context ctx, int x, int y, int z) {
        return ctx.system.getBand(x, y, z);
    }

    /**
     * These descriptors are concatenated in TerracottaBandsRule into the descriptor
     * (Context;III)BlockState, which must match callTerracottaRule exactly or the generated call
     * fails to link.
     */
    String STATIC_MATERIAL_RULE_INTERNAL_NAME = Type.getInternalName(StaticMaterialRule.class);
    String MATERIALRULECTX = Type.getDescriptor(SurfaceRules.Context.class);
    String BLOCKSTATE = Type.getDescriptor(BlockState.class);

    /**
     * Returns the shared TerracottaBandsRule for a Bandlands source and null for any other source,
     * so callers must fall back to the general rule path on null; a null argument throws before
     * the switch runs.
     */
    static StaticMaterialRule getRule(SurfaceRules.RuleSource rule) {
        Objects.requireNonNull(rule);
        // With Bandlands as the only label, the index is 0 for a Bandlands instance and 1 for
        // anything else, which lands in default.
        return switch (typeSwitchIndex(rule, 0)) {
            case 0 -> TerracottaBandsRule.INSTANCE;
            default -> null;
        };
    }

    public static record TerracottaBandsRule() implements StaticMaterialRule {

        public static final TerracottaBandsRule INSTANCE = new TerracottaBandsRule();

        @Override
        public void emitBytecode(BaseMaterialRuleClassWriter cw, InstructionAdapter mv) {
            cw.loadCtx(mv);
            cw.loadx(mv);
            cw.loady(mv);
            cw.loadz(mv);
            // The last argument is true because callTerracottaRule is declared on an interface;
            // ctx, x, y and z are pushed above in parameter order.
            mv.invokestatic(
                    STATIC_MATERIAL_RULE_INTERNAL_NAME, "callTerracottaRule",
                    "(" + MATERIALRULECTX
                            + "III)" + BLOCKSTATE, true
            );
        }
    }

    /**
     * One write-once cache cell holding either a resolved value or the LinkageError raised while
     * resolving it.
     */
    public static final class Linkage {

        /**
         * Slot 0 holds the type-switch CallSite and slot 1 holds the typeSwitch bootstrap
         * MethodHandle.
         */
        static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<Linkage>( 2);
        final Object value;
        final LinkageError error;

        Linkage( Object v, LinkageError e) {
            this.value = v;
            this.error = e;
        }

        static Linkage keep( int i, Object v, LinkageError e) {
            // compareAndSet lets only the first writer store a cell; a thread that loses the race
            // reads back the winner's Linkage, so every caller sees the same call site.
            cells.compareAndSet( i, null, new Linkage( v, e));
            return cells.get( i);
        }

        /**
         * A stored error is rethrown on each access, so a failed resolution keeps failing instead
         * of being retried.
         */
        Object get() {
            if (error != null) {
                throw error;
            } else {
                return value;
            }
        }

        /**
         * args must be lookup, name and MethodType in positions 0 to 2, followed by the case
         * labels; the site is rejected unless its target has exactly that MethodType.
         */
        static Object makeSite( MethodHandle bootstrapMethod, Object... args) {
            try {
                var site = bootstrapMethod.invokeWithArguments( args);
                if (!(site instanceof CallSite)) {
                    throw new ClassCastException();
                }
                if (!((CallSite) site).getTarget().type().equals( args[2])) {
                    throw new WrongMethodTypeException();
                }
                return site;
            } catch (Error e) {
                throw e;
            } catch (Throwable t) {
                throw new BootstrapMethodError( t);
            }
        }

        /**
         * Requires a bootstrap whose first parameter is a Lookup and that takes at least two
         * parameters; its result goes through an identity handle of class args[2], which casts it
         * to that type.
         */
        static Object constant( MethodHandle bootstrapMethod, Object... args) {
            try {
                if (bootstrapMethod.type().parameterCount() < 2 || bootstrapMethod.type().parameterType( 0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class<?>) args[2]).invoke( bootstrapMethod.invokeWithArguments( args));
            } catch (Error e2) {
                throw e2;
            } catch (Throwable t) {
                throw new BootstrapMethodError( t);
            }
        }

        /**
         * Returns a LinkageError cause as it is; otherwise it maps the reflective exception to the
         * matching error, so a NoSuchMethodException becomes a NoSuchMethodError with the same
         * message.
         */
        static LinkageError failure( ReflectiveOperationException e) {
            if (e.getCause() instanceof LinkageError) {
                return (LinkageError) e.getCause();
            }
            var error = new IncompatibleClassChangeError( e.getMessage());
            if (e instanceof IllegalAccessException) {
                error = new IllegalAccessError( e.getMessage());
            }
            if (e instanceof NoSuchMethodException) {
                error = new NoSuchMethodError( e.getMessage());
            }
            if (e instanceof NoSuchFieldException) {
                error = new NoSuchFieldError( e.getMessage());
            }
            error.initCause( (e.getCause() == null) ? e : e.getCause());
            return error;
        }

        /**
         * Generic erasure turns the cast into a no-op, so any Throwable, checked ones included, is
         * rethrown without being wrapped.
         */
        static <T extends Throwable> RuntimeException pass( Throwable t) throws T {
            throw (T) t;
        }
    }

    /**
     * Resolves the type switch over {@code arg} against {@code Bandlands} and returns the matching case index.
     *
     * @param arg the rule to match
     * @param startIndex the case index to start matching from
     *
     * @return int
     */
    private static int typeSwitchIndex( SurfaceRules.RuleSource arg, int startIndex) {
        var linked = Linkage.cells.get( 0);
        if (linked == null) {
            try {
                linked = Linkage.keep( 0, Linkage.makeSite( StaticMaterialRule.typeSwitchBootstrap(),
                                MethodHandles.lookup(), "typeSwitch", StaticMaterialRule.switchType(),
                                SurfaceRules.Bandlands.class
                        ), null
                );
            } catch (LinkageError e) {
                linked = Linkage.keep( 0, null, e);
            }
        }
        try {
            // invokeExact needs the call-site type (RuleSource,int)int exactly, which is why the
            // result is cast to int and arg keeps its declared type.
            return (int) ((CallSite) linked.get()).getTarget().invokeExact( arg, startIndex);
        } catch (Throwable t) {
            throw Linkage.<RuntimeException>pass( t);
        }
    }

    /**
     * Looks up the Linkage for the bootstrap method
     * {@link java.lang.runtime.SwitchBootstraps#typeSwitch(MethodHandles.Lookup, String, MethodType, Object[])
     * typeSwitch(MethodHandles.Lookup, String, MethodType, Object[])}.
     *
     * @return MethodHandle
     */
    private static MethodHandle typeSwitchBootstrap() {
        var linked = Linkage.cells.get( 1);
        if (linked == null) {
            try {
                // findStatic resolves typeSwitch against the generic bootstrap type; a reflective
                // failure is turned into a LinkageError and cached like any other linkage error.
                linked = Linkage.keep( 1, MethodHandles.lookup().findStatic( SwitchBootstraps.class, "typeSwitch", StaticMaterialRule.bootstrapType()), null);
            } catch (ReflectiveOperationException e) {
                linked = Linkage.keep( 1, null, Linkage.failure( e));
            } catch (LinkageError e) {
                linked = Linkage.keep( 1, null, e);
            }
        }
        return (MethodHandle) linked.get();
    }

    /**
     * The generic type of the bootstrap method.
     *
     * @return MethodType
     */
    private static MethodType bootstrapType() {
        return MethodType.methodType( CallSite.class, new Class<?>[]{MethodHandles.Lookup.class, String.class, MethodType.class, Object[].class});
    }

    /**
     * The method type of the {@code switch()} invoke method.
     *
     * @return MethodType
     */
    private static MethodType switchType() {
        return MethodType.methodType( int.class, new Class<?>[]{SurfaceRules.RuleSource.class, int.class});
    }
}
