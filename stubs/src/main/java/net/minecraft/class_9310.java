// Stand-in for Minecraft's ChunkGenerating (intermediary class_9310), written for this project.
package net.minecraft;

import java.util.concurrent.CompletableFuture;

/** Chunk generation steps. Carvers and features are outside this stand-in: the steps hand the chunk on. */
public class class_9310 {
	/** carve */
	public static CompletableFuture<class_2791> method_57610(class_2791 chunk) {
		return CompletableFuture.supplyAsync(() -> chunk);
	}

	/** generateFeatures */
	public static CompletableFuture<class_2791> method_57613(class_2791 chunk) {
		return CompletableFuture.supplyAsync(() -> chunk);
	}
}
