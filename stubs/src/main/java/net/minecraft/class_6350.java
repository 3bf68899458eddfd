// Stand-in for Minecraft's AquiferSampler (intermediary class_6350), written for this project.
package net.minecraft;

/** Fills what the density leaves open: the fluid below sea level, air above. */
public class class_6350 {
	private final int seaLevel;
	private final class_2680 fluid;
	private final boolean fluidTicks;

	public class_6350(int seaLevel, class_2680 fluid, boolean fluidTicks) {
		this.seaLevel = seaLevel;
		this.fluid = fluid;
		this.fluidTicks = fluidTicks;
	}

	/** apply: null where the density is solid */
	public class_2680 method_33740(class_6910.class_6912 pos, double density) {
		return density > 0.0 ? null : pos.comp_372() < seaLevel ? fluid : class_2246.field_10124.method_9564();
	}

	/** needsFluidTick: whether placed fluid is marked for post-processing */
	public boolean method_33742() {
		return fluidTicks;
	}
}
