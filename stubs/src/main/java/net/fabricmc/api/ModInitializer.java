// Stand-in for the Fabric loader's ModInitializer, written for this project.
package net.fabricmc.api;

/** The `main` entrypoint of a mod. */
public interface ModInitializer {
	void onInitialize();
}
