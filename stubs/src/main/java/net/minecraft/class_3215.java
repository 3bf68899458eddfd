// Stand-in for Minecraft's ServerChunkManager (intermediary class_3215), written for this project.
package net.minecraft;

public class class_3215 {
	private final class_7138 noiseConfig;

	public class_3215(class_7138 noiseConfig) {
		this.noiseConfig = noiseConfig;
	}

	/** getNoiseConfig */
	public class_7138 method_41248() {
		return noiseConfig;
	}
}
