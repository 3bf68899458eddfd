// Stand-in for Minecraft's AbstractBlock (intermediary class_4970), written for this project.
package net.minecraft;

/** What the world asks of a block; the plain block does nothing and keeps its state. */
public abstract class class_4970 {
	/** onBlockAdded */
	protected void method_9615(class_2680 state, class_1937 world, class_2338 pos, class_2680 oldState, boolean notify) {
	}

	/** getStateForNeighborUpdate */
	protected class_2680 method_9559(class_2680 state, class_4538 world, class_10225 tickView, class_2338 pos, class_2350 direction, class_2338 neighborPos, class_2680 neighborState, class_5819 random) {
		return state;
	}

	/** Settings */
	public static class class_2251 {
		/** create */
		public static class_2251 method_9637() {
			return new class_2251();
		}
	}
}
