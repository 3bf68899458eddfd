// Stand-in for Minecraft's EmptyPaletteStorage (intermediary class_6502), written for this project.
package net.minecraft;

/** Storage for a single-value palette: every entry is 0. */
public class class_6502 implements class_6490 {
	@Override
	public void method_15210(int index, int value) {
		if (value != 0) {
			throw new IllegalArgumentException("Only 0 fits an empty storage");
		}
	}

	@Override
	public int method_15211(int index) {
		return 0;
	}
}
