// Stand-in for Minecraft's Entity (intermediary class_1297), written for this project.
package net.minecraft;

/** An entity in a world at a position. */
public class class_1297 {
	protected class_1937 world;
	protected double x;
	protected double y;
	protected double z;
	/** The entity's random; a host may set another. */
	public class_5819 random = new class_5819(System.nanoTime());
	protected float yaw;
	protected float pitch;
	/** intersectionChecked */
	public boolean field_23807;
	/** lastX, lastY, lastZ */
	public double field_6014, field_6036, field_5969;
	protected class_243 velocity = class_243.field_1353;
	private boolean removed;

	public class_1297(class_1299<?> type, class_1937 world) {
		this(world, 0, 0, 0);
	}

	public class_1297(class_1937 world, double x, double y, double z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	/** getBlockPos */
	public class_2338 method_24515() {
		return new class_2338((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
	}

	/** getRandom */
	public class_5819 method_59922() {
		return random;
	}

	/** getYaw */
	public float method_36454() {
		return yaw;
	}

	/** getPitch */
	public float method_36455() {
		return pitch;
	}

	/** changeLookDirection: turns by 0.15 degrees a unit of cursor movement; pitch stays within 90 degrees. */
	public void method_5872(double cursorDeltaX, double cursorDeltaY) {
		yaw += (float) (cursorDeltaX * 0.15);
		pitch = Math.clamp(pitch + (float) (cursorDeltaY * 0.15), -90f, 90f);
	}

	/** setPosition */
	public void method_5814(double x, double y, double z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	/** setVelocity */
	public void method_18799(class_243 velocity) {
		this.velocity = velocity;
	}

	/** tick */
	public void method_5773() {
	}

	/** discard */
	public void method_31472() {
		removed = true;
	}

	/** isRemoved */
	public boolean method_31481() {
		return removed;
	}

	/** getEntityWorld */
	public class_1937 method_73183() {
		return world;
	}
}
