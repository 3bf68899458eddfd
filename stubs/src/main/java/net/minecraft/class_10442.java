// Stand-in for Minecraft's ItemModelManager (intermediary class_10442), written for this project.
package net.minecraft;

public class class_10442 {
	/** update: fills the render state with the model of that stack as shown in that context. */
	public void method_65598(class_10444 state, class_1799 stack, class_811 displayContext, class_1937 world, class_1309 entity, int seed) {
		state.stack = stack;
		state.displayContext = displayContext;
	}
}
