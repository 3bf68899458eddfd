// Stand-in for Minecraft's VerticalAnchor (Mojang name), written for this project.
package net.minecraft.world.level.levelgen;

/** A y given absolutely or from the bottom or top of the generated range. */
public interface VerticalAnchor {
	int resolveY(WorldGenerationContext context);

	static VerticalAnchor absolute(int y) {
		return context -> y;
	}

	static VerticalAnchor aboveBottom(int offset) {
		return context -> context.getMinGenY() + offset;
	}

	static VerticalAnchor belowTop(int offset) {
		return context -> context.getMinGenY() + context.getGenDepth() - 1 - offset;
	}
}
