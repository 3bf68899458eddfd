// Stand-in for Minecraft's ChunkNoiseSampler (intermediary class_6568), written for this project.
package net.minecraft;

/**
 * Samples a chunk's block states cell by cell. Cells are not interpolated here: the density is taken at
 * each block, so the cell steps only mark the walk and the block steps set the position.
 */
public class class_6568 implements class_6910.class_6912 {
	private final class_5309 shape;
	private final class_7138 noiseConfig;
	private int blockX;
	private int blockY;
	private int blockZ;

	/** BlockStateSampler: a state at a position, or null for the default block. */
	@FunctionalInterface
	public interface class_6569 {
		class_2680 calculate(class_6910.class_6912 pos);
	}

	public class_6568(class_5309 shape, class_7138 noiseConfig) {
		this.shape = shape;
		this.noiseConfig = noiseConfig;
	}

	/** getAquiferSampler */
	public class_6350 method_38354() {
		return noiseConfig.aquifer();
	}

	/** horizontalCellBlockCount */
	public int method_42361() {
		return shape.horizontalCellBlockCount();
	}

	/** verticalCellBlockCount */
	public int method_42362() {
		return shape.verticalCellBlockCount();
	}

	/** sampleStartDensity */
	public void method_38336() {
	}

	/** sampleEndDensity */
	public void method_38339(int cellX) {
	}

	/** onSampledCellCorners */
	public void method_38362(int cellY, int cellZ) {
	}

	/** interpolateY */
	public void method_38337(int blockY, double deltaY) {
		this.blockY = blockY;
	}

	/** interpolateX */
	public void method_38349(int blockX, double deltaX) {
		this.blockX = blockX;
	}

	/** interpolateZ */
	public void method_38355(int blockZ, double deltaZ) {
		this.blockZ = blockZ;
	}

	/** swapBuffers */
	public void method_38348() {
	}

	/** stopInterpolation */
	public void method_40537() {
	}

	/** sampleBlockState: the aquifer's state where the density is open, else the ore veins' (null: default block) */
	public class_2680 method_40536() {
		class_2680 state = noiseConfig.aquifer().method_33740(this, noiseConfig.density().method_40464(this));
		return state == null && noiseConfig.oreVeins() != null ? noiseConfig.oreVeins().calculate(this) : state;
	}

	@Override
	public int comp_371() {
		return blockX;
	}

	@Override
	public int comp_372() {
		return blockY;
	}

	@Override
	public int comp_373() {
		return blockZ;
	}
}
