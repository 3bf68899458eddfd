// Stand-in for Minecraft's ChunkGenerator (intermediary class_2794), written for this project.
package net.minecraft;

public abstract class class_2794 {
	/** generateFeatures: the stand-in's own generators place no features */
	public void method_12102(class_5281 world, class_2791 chunk, class_5138 structureAccessor) {
	}
}
