/*
 * A surface rule that resolves every flattened condition and rule against one context when
 * constructed, storing them in arrays in their original order. Each tryApply hands those arrays,
 * the block coordinates, the context and biomeObjs to a method handle and returns the BlockState
 * it produces. Any failure inside the handle is logged and rethrown unchecked.
 */
package org.seldetec.zenxarch.matcomp.compiler;

import java.lang.invoke.MethodHandle;

import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.SurfaceRules;

import org.seldetec.zenxarch.matcomp.MaterialRuleCompilerConstants;
import org.seldetec.zenxarch.matcomp.compiler.ir.FlattenedMaterialRule;
import org.jspecify.annotations.Nullable;

public class PreCompileBlockStateRule implements SurfaceRules.SurfaceRule{
	private final SurfaceRules.Context ctx;
	private final SurfaceRules.Condition[] conditions;
	private final SurfaceRules.SurfaceRule[] rules;
	private final MethodHandle handle;
	private final Object[] biomeObjs;

	public PreCompileBlockStateRule(FlattenedMaterialRule flattened,
			SurfaceRules.Context ctx, MethodHandle handle, Object[] biomeObjs) {
		this.biomeObjs = biomeObjs;
		this.handle = handle;
		// Index i of each resolved array holds the result for index i of the flattened array.
		this.conditions = new SurfaceRules.Condition[flattened.conditions.length];
		for (int i = 0; i < conditions.length; i++) {
			this.conditions[i] = flattened.conditions[i].apply(ctx);
		}
		this.rules = new SurfaceRules.SurfaceRule[flattened.rules.length];
		for (int i = 0; i < rules.length; i++) {
			this.rules[i] = flattened.rules[i].apply(ctx);
		}
		this.ctx = ctx;
	}

	@Override
	public @Nullable BlockState tryApply(int x, int y, int z) {
		try {
			// invokeExact needs the exact static argument types of the handle's signature
            return (BlockState) handle.invokeExact(
					conditions,
					rules,
					x, y, z, ctx,
					biomeObjs);
		} catch (Throwable e) {
			// invokeExact declares Throwable, so every failure, including a
			// WrongMethodTypeException from a signature mismatch, is logged here and wrapped, and
			// a failure never surfaces as a null result.
			MaterialRuleCompilerConstants.LOGGER.error("Compiled surface rule failed", e);
			throw new IllegalStateException(e);
		}
	}
}
