// Stand-in for Minecraft's ScreenRect (intermediary class_8030), written for this project.
package net.minecraft;

public record class_8030(int x, int y, int width, int height) {
	/** contains */
	public boolean method_58137(int px, int py) {
		return px >= x && px < x + width && py >= y && py < y + height;
	}
}
