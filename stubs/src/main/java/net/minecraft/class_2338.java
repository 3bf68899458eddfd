// Stand-in for Minecraft's BlockPos (intermediary class_2338), written for this project.
package net.minecraft;

/** A block position. */
public class class_2338 {
	private final int x;
	private final int y;
	private final int z;

	public class_2338(int x, int y, int z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	/** getX */
	public int method_10263() {
		return x;
	}

	/** getY */
	public int method_10264() {
		return y;
	}

	/** getZ */
	public int method_10260() {
		return z;
	}

	/** withY */
	public class_2338 method_33096(int y) {
		return new class_2338(x, y, z);
	}

	/** add */
	public class_2338 method_10069(int dx, int dy, int dz) {
		return new class_2338(method_10263() + dx, method_10264() + dy, method_10260() + dz);
	}

	/** down */
	public class_2338 method_10074() {
		return method_10069(0, -1, 0);
	}

	/** offset(direction) */
	public class_2338 method_10093(class_2350 direction) {
		return method_10079(direction, 1);
	}

	/** offset(direction, distance) */
	public class_2338 method_10079(class_2350 direction, int distance) {
		return method_10069(direction.dx * distance, direction.dy * distance, direction.dz * distance);
	}

	/** offset(axis, distance) */
	public class_2338 method_30513(class_2350.class_2351 axis, int distance) {
		return method_10079(axis.method_64922(), distance);
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof class_2338 other && x == other.x && y == other.y && z == other.z;
	}

	@Override
	public int hashCode() {
		return (y + z * 31) * 31 + x;
	}

	@Override
	public String toString() {
		return "BlockPos{x=" + x + ", y=" + y + ", z=" + z + "}";
	}

	/** Mutable: a position that can be moved. */
	public static class class_2339 extends class_2338 {
		/**
		 * These fields shadow those of class_2338, which stay 0. So equals, hashCode, toString and
		 * withY see (0, 0, 0), unlike Minecraft, where they follow the mutable position's current
		 * coordinates.
		 */
		private int x;
		private int y;
		private int z;

		public class_2339() {
			super(0, 0, 0);
		}

		/** set */
		public class_2339 method_10103(int x, int y, int z) {
			this.x = x;
			this.y = y;
			this.z = z;
			return this;
		}

		@Override
		public int method_10263() {
			return x;
		}

		@Override
		public int method_10264() {
			return y;
		}

		@Override
		public int method_10260() {
			return z;
		}
	}
}
