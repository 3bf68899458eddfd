// Stand-in for Fabric API's PackActivationType, written for this project.
package net.fabricmc.fabric.api.resource.v1.pack;

public enum PackActivationType {
	/** Off until the player turns it on. */
	NORMAL,
	DEFAULT_ENABLED,
	ALWAYS_ENABLED
}
