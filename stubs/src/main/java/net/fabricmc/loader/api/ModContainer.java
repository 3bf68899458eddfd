// Stand-in for the Fabric loader's ModContainer, written for this project.
package net.fabricmc.loader.api;

public interface ModContainer {
	/** The mod's id from its fabric.mod.json. */
	String getId();
}
