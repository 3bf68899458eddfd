// Stand-in for Minecraft's SurfaceRules (intermediary class_6686), written for this project.
package net.minecraft;

/** Surface rules under intermediary names: the context, conditions, the y and stone depth checks. */
public class class_6686 {
	/** Condition */
	public interface class_6692 {
		/** test */
		boolean method_39069();
	}

	/** Context: the position being surfaced. */
	public static class class_6694 {
		/** blockX, blockZ, blockY */
		public int field_35609;
		public int field_35610;
		public int field_35617;
		/** surfaceDepth */
		public int field_35611;
		/** stoneDepthBelow, stoneDepthAbove */
		public int field_35619;
		public int field_35620;
		/** the generation context */
		public final class_5868 field_35241;
		private double surfaceSecondary;

		public class_6694(class_5868 context) {
			this.field_35241 = context;
		}

		public void setSurfaceSecondary(double surfaceSecondary) {
			this.surfaceSecondary = surfaceSecondary;
		}

		/** getSurfaceSecondary */
		public double method_39550() {
			return surfaceSecondary;
		}
	}

	/** YConditionSource: true at and above the anchor, raised by the surface depth times the multiplier. */
	public record class_6722(class_5843 comp_220, int comp_221, boolean comp_222) {
		/** apply */
		public class_6692 method_39100(class_6694 context) {
			return () -> context.field_35617 + (comp_222 ? context.field_35620 : 0)
					>= comp_220.method_33844(context.field_35241) + context.field_35611 * comp_221;
		}
	}

	/** StoneDepthCheck */
	public record class_6713(int comp_276, boolean comp_211, int comp_277, class_5932 comp_212) {
	}
}
