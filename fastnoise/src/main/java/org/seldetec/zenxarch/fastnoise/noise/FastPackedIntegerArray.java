/*
 * Common index-based read/write contract that the mixins attach to storage classes.
 */
package org.seldetec.zenxarch.fastnoise.noise;

public interface FastPackedIntegerArray {

    void zenxarch$unsafeSet(int index, int id);

    int zenxarch$unsafeGet(int index);

    /**
     * Copies indices 0 to upto-1 from the source into this storage; an upto of zero or less copies
     * nothing.
     */
    default void zenxarch$copy(FastPackedIntegerArray from, int upto) {
        for (int i = 0; i < upto; i++)
            this.zenxarch$unsafeSet(i, from.zenxarch$unsafeGet(i));
    }

    /**
     * Each read value is used as an index into mapping. A value outside mapping throws
     * ArrayIndexOutOfBoundsException.
     */
    default void zenxarch$copy(FastPackedIntegerArray from, int upto, int[] mapping) {
        for (int i = 0; i < upto; i++)
            this.zenxarch$unsafeSet(i, mapping[from.zenxarch$unsafeGet(i)]);
    }
}
