/*
 * Holds a method handle alongside two int index arrays, ruleIdx and condIdx, and the constructor
 * stores the given arrays by reference without copying them.
 */
package org.seldetec.zenxarch.matcomp.compiler.ir;

import java.lang.invoke.MethodHandle;

public final class FlattenedBlockStateRule {
    public final MethodHandle handle;
    public final int[] ruleIdx;
    public final int[] condIdx;

    public FlattenedBlockStateRule(MethodHandle handle, int[] ruleIdx, int[] condIdx) {
        this.handle = handle;
        this.ruleIdx = ruleIdx;
        this.condIdx = condIdx;
    }

}
