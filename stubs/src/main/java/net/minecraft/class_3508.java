// Stand-in for Minecraft's PackedIntegerArray (intermediary class_3508), written for this project.
package net.minecraft;

/** Entries of a fixed bit width packed into longs; no entry spans two longs. */
public class class_3508 implements class_6490 {
	/** data */
	public final long[] field_15631;
	/** elementBits */
	public final int field_15633;
	/** maxValue, the mask of one entry */
	public final long field_15634;
	/** elementsPerLong */
	public final int field_24079;

	public class_3508(int bits, int size, long[] data) {
		this.field_15633 = bits;
		this.field_15634 = (1L << bits) - 1;
		this.field_24079 = 64 / bits;
		this.field_15631 = data != null ? data : new long[(size + field_24079 - 1) / field_24079];
	}

	/** getStorageIndex: the long that holds an entry */
	public int method_27284(int index) {
		return index / field_24079;
	}

	@Override
	public void method_15210(int index, int value) {
		int i = method_27284(index);
		int shift = (index - i * field_24079) * field_15633;
		field_15631[i] = field_15631[i] & ~(field_15634 << shift) | (value & field_15634) << shift;
	}

	@Override
	public int method_15211(int index) {
		int i = method_27284(index);
		return (int) (field_15631[i] >>> (index - i * field_24079) * field_15633 & field_15634);
	}
}
