// Stand-in for Minecraft's Direction (intermediary class_2350), written for this project.
package net.minecraft;

public enum class_2350 {
	/** DOWN, UP, NORTH, SOUTH, WEST, EAST */
	field_11033(0, -1, 0), field_11036(0, 1, 0), field_11043(0, 0, -1), field_11035(0, 0, 1), field_11039(-1, 0, 0), field_11034(1, 0, 0);

	final int dx, dy, dz;

	class_2350(int dx, int dy, int dz) {
		this.dx = dx;
		this.dy = dy;
		this.dz = dz;
	}

	/** getAxis */
	public class_2351 method_10166() {
		return dx != 0 ? class_2351.field_11048 : dy != 0 ? class_2351.field_11052 : class_2351.field_11051;
	}

	/** getOpposite */
	public class_2350 method_10153() {
		return values()[ordinal() ^ 1];
	}

	/** Axis: X, Y, Z */
	public enum class_2351 {
		field_11048, field_11052, field_11051;

		/** isVertical */
		public boolean method_10178() {
			return this == field_11052;
		}

		/** isHorizontal */
		public boolean method_10179() {
			return this != field_11052;
		}

		/** the direction toward negative coordinates */
		public class_2350 method_64923() {
			return this == field_11048 ? class_2350.field_11039 : this == field_11052 ? class_2350.field_11033 : class_2350.field_11043;
		}

		/** the direction toward positive coordinates */
		public class_2350 method_64922() {
			return method_64923().method_10153();
		}
	}
}
