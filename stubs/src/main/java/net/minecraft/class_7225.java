// Stand-in for Minecraft's RegistryWrapper (intermediary class_7225), written for this project.
package net.minecraft;

public interface class_7225 {
	/** Stand-in for RegistryWrapper.WrapperLookup (intermediary class_7225.class_7874): the registries a data generator sees. */
	interface class_7874 {}
}
