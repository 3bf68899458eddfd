// Stand-in for Fabric API's FabricDataOutput, written for this project.
package net.fabricmc.fabric.api.datagen.v1;

import java.nio.file.Path;

import net.fabricmc.loader.api.ModContainer;

/** Where a mod's generated files go. */
public class FabricDataOutput {
	private final ModContainer mod;
	private final Path path;

	public FabricDataOutput(ModContainer mod, Path path) {
		this.mod = mod;
		this.path = path;
	}

	public String getModId() {
		return mod.getId();
	}

	/** The output folder. */
	public Path getPath() {
		return path;
	}
}
