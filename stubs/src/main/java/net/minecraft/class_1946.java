// Stand-in for Minecraft's PortalForcer (intermediary class_1946), written for this project.
package net.minecraft;

/** Builds nether portals where a traveller arrives. */
public class class_1946 {
	private final class_3218 world;

	public class_1946(class_3218 world) {
		this.world = world;
	}

	/**
	 * createPortal: a 2-wide, 3-high portal in an obsidian frame on the given axis at pos. First the
	 * floor around its base is laid in obsidian with air above, then the frame (portal blocks are not
	 * part of the stand-in).
	 */
	public void method_30482(class_2338 pos, class_2350.class_2351 axis) {
		class_2350 along = axis.method_64922();
		class_2350 across = axis == class_2350.class_2351.field_11048 ? class_2350.field_11035 : class_2350.field_11034;
		for (int side = -1; side < 2; side++) {
			for (int a = 0; a < 2; a++) {
				for (int up = -1; up < 3; up++) {
					class_2338 at = pos.method_10079(along, a).method_10079(across, side).method_10079(class_2350.field_11036, up);
					world.method_8501(at, up < 0 ? class_2246.field_10540.method_9564() : class_2246.field_10124.method_9564());
				}
			}
		}
		for (int a = -1; a < 3; a++) {
			for (int up = -1; up < 4; up++) {
				if (a == -1 || a == 2 || up == -1 || up == 3) {
					world.method_8501(pos.method_10079(along, a).method_10079(class_2350.field_11036, up), class_2246.field_10540.method_9564());
				}
			}
		}
	}
}
