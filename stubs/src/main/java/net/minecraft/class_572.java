// Stand-in for Minecraft's BipedEntityModel (intermediary class_572), written for this project.
package net.minecraft;

public class class_572<T extends class_10034> {
	public final class_630 body = new class_630();
	public final class_630 head = new class_630();

	/** The body part. */
	public class_630 method_63512() {
		return body;
	}

	/** getHead */
	public class_630 method_2838() {
		return head;
	}

	/** Poses the parts for the render state; posing is rendering work, which the stand-in does not do. */
	public void setAngles(T state) {
	}
}
