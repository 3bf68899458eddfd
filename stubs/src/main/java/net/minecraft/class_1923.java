// Stand-in for Minecraft's ChunkPos (intermediary class_1923), written for this project.
package net.minecraft;

/** A chunk's position, in chunks. */
public class class_1923 {
	/** x */
	public final int field_9181;
	/** z */
	public final int field_9180;

	public class_1923(int x, int z) {
		this.field_9181 = x;
		this.field_9180 = z;
	}

	/** getStartX */
	public int method_8326() {
		return field_9181 << 4;
	}

	/** getStartZ */
	public int method_8328() {
		return field_9180 << 4;
	}

	/** getStartPos */
	public class_2338 method_8323() {
		return new class_2338(method_8326(), 0, method_8328());
	}
}
