// Stand-in for Minecraft's WorldGenerationContext (Mojang name), written for this project.
package net.minecraft.world.level.levelgen;

/** The generated height range. */
public class WorldGenerationContext {
	private final int minY;
	private final int height;

	public WorldGenerationContext(int minY, int height) {
		this.minY = minY;
		this.height = height;
	}

	public int getMinGenY() {
		return minY;
	}

	public int getGenDepth() {
		return height;
	}
}
