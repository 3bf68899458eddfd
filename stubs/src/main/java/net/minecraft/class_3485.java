// Stand-in for Minecraft's StructureTemplateManager (intermediary class_3485), written for this project.
package net.minecraft;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.Optional;

/** Loads structure templates from data/NAMESPACE/structure/PATH.nbt on the class path. */
public class class_3485 {
	/** getTemplate */
	public Optional<class_3499> method_15094(class_2960 id) {
		String path = "data/" + id.namespace() + "/structure/" + id.path() + ".nbt";
		try (InputStream in = ClassLoader.getSystemResourceAsStream(path)) {
			return in == null ? Optional.empty() : Optional.of(class_3499.read(in));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
