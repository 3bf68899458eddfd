// Stand-in for the Fabric loader's ClientModInitializer, written for this project.
package net.fabricmc.api;

/** The `client` entrypoint of a mod. */
public interface ClientModInitializer {
	void onInitializeClient();
}
