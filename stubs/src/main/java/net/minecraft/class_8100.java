// Stand-in for Minecraft's WorldCreator (intermediary class_8100), written for this project.
package net.minecraft;

/** The choices made on the create-world screen: here the world preset and the generator options. */
public class class_8100 {
	/** the selected world preset */
	public final class_5321<class_7145> preset;
	/** the generator options, as the last modifier left them */
	public class_7193 generatorOptionsHolder;

	public class_8100(class_5321<class_7145> preset, class_7193 generatorOptionsHolder) {
		this.preset = preset;
		this.generatorOptionsHolder = generatorOptionsHolder;
	}

	/** applyModifier */
	public void method_48700(class_7193.class_7195 modifier) {
		generatorOptionsHolder = generatorOptionsHolder.method_45688(modifier);
	}
}
