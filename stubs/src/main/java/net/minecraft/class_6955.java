// Stand-in for Minecraft's OreVeinSampler (intermediary class_6955), written for this project.
package net.minecraft;

/** Large ore veins: which vein type by the toggle noise's sign, then ore, raw-ore block, filler or nothing. */
public class class_6955 {
	/** VeinType, with its ore, raw-ore block and filler states and its y range (both ends inside) */
	public enum class_6354 {
		/** COPPER */
		field_33603(0, 50),
		/** IRON */
		field_33604(-60, -8);

		/** ore */
		public final class_2680 field_33605 = new class_2248().method_9564();
		/** rawOreBlock */
		public final class_2680 field_33668 = new class_2248().method_9564();
		/** stone (filler) */
		public final class_2680 field_33606 = new class_2248().method_9564();
		/** minY */
		public final int field_33607;
		/** maxY */
		public final int field_33608;

		class_6354(int minY, int maxY) {
			this.field_33607 = minY;
			this.field_33608 = maxY;
		}
	}

	/** create */
	public static class_6568.class_6569 method_40548(class_6910 veinToggle, class_6910 veinRidged, class_6910 veinGap, class_6574 randomDeriver) {
		return pos -> {
			double toggle = veinToggle.method_40464(pos);
			int y = pos.comp_372();
			class_6354 type = toggle > 0.0 ? class_6354.field_33603 : class_6354.field_33604;
			double veininess = Math.abs(toggle);
			int fromTop = type.field_33608 - y;
			int fromBottom = y - type.field_33607;
			if (fromTop < 0 || fromBottom < 0) {
				return null;
			}
			// Veins thin out over the 20 blocks next to either end of the range.
			double edge = class_3532.method_32854(Math.min(fromTop, fromBottom), 0.0, 20.0, -0.2, 0.0);
			if (veininess + edge < 0.4f) {
				return null;
			}
			class_5819 random = randomDeriver.method_38418(pos.comp_371(), y, pos.comp_373());
			if (random.method_43057() > 0.7f || veinRidged.method_40464(pos) >= 0.0) {
				return null;
			}
			double richness = class_3532.method_32854(veininess, 0.4f, 0.6f, 0.1f, 0.3f);
			if (random.method_43057() < richness && veinGap.method_40464(pos) > -0.3f) {
				return random.method_43057() < 0.02f ? type.field_33668 : type.field_33605;
			}
			return type.field_33606;
		};
	}
}
