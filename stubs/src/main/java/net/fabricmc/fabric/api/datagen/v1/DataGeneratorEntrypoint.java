// Stand-in for Fabric API's DataGeneratorEntrypoint, written for this project.
package net.fabricmc.fabric.api.datagen.v1;

/** The `fabric-datagen` entrypoint of a mod. */
public interface DataGeneratorEntrypoint {
	void onInitializeDataGenerator(FabricDataGenerator fabricDataGenerator);
}
