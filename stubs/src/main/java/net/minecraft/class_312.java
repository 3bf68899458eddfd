// Stand-in for Minecraft's Mouse (intermediary class_312), written for this project.
package net.minecraft;

/** Gathers the cursor's movement and turns the client player by it on each update. */
public class class_312 {
	private final class_746 player;
	private double deltaX;
	private double deltaY;

	public class_312(class_746 player) {
		this.player = player;
	}

	/** The host moves the cursor by this much. */
	public void move(double deltaX, double deltaY) {
		this.deltaX += deltaX;
		this.deltaY += deltaY;
	}

	/** updateMouse: turns the player by the movement gathered since the last update. */
	public void method_1606() {
		double x = deltaX;
		double y = deltaY;
		deltaX = 0;
		deltaY = 0;
		player.method_5872(x, y);
	}
}
