// Stand-in for Minecraft's HeightLimitView (intermediary class_5539), written for this project.
package net.minecraft;

/** The vertical extent of a world or chunk. */
public interface class_5539 {
	/** getBottomY */
	int method_31607();

	/** getHeight */
	int method_31605();

	/** getTopYInclusive */
	default int method_31600() {
		return method_31607() + method_31605() - 1;
	}

	/** create */
	static class_5539 method_39034(int bottomY, int height) {
		return new class_5539() {
			@Override
			public int method_31607() {
				return bottomY;
			}

			@Override
			public int method_31605() {
				return height;
			}
		};
	}
}
