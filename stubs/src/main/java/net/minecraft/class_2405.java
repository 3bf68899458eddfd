// Stand-in for Minecraft's DataProvider (intermediary class_2405), written for this project.
package net.minecraft;

import java.util.concurrent.CompletableFuture;

/** Makes files for a data generator's pack. */
public interface class_2405 {
	/** run: the stand-in writes straight into its pack's output folder, without a DataWriter. */
	CompletableFuture<?> method_10319();
}
