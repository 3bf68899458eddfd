// The stand-in host's packs, written for this project: every folder and jar on the class path is a
// pack, and its <type>/<namespace>/... files are the resources.
package net.fabricmc.loader.impl;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.FileSystemAlreadyExistsException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Stream;

import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;

public final class ClassPathResources implements ResourceManager {
	private final PackType type;

	public ClassPathResources(PackType type) {
		this.type = type;
	}

	@Override
	public Map<Identifier, Resource> listResources(String path, Predicate<Identifier> filter) {
		Map<Identifier, Resource> found = new LinkedHashMap<>();
		try {
			for (URL url : Collections.list(ClassLoader.getSystemClassLoader().getResources(type.directory))) {
				try (Stream<Path> namespaces = Files.list(root(url.toURI()))) {
					for (Path namespace : namespaces.toList()) {
						Path folder = namespace.resolve(path);
						if (!Files.isDirectory(folder)) continue;
						try (Stream<Path> files = Files.walk(folder)) {
							files.filter(Files::isRegularFile).forEach(file -> {
								Identifier id = Identifier.fromNamespaceAndPath(namespace.getFileName().toString().replace("/", ""),
										path + "/" + folder.relativize(file).toString().replace('\\', '/'));
								if (filter.test(id)) found.putIfAbsent(id, new Resource(file));
							});
						}
					}
				}
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		} catch (URISyntaxException e) {
			throw new IllegalStateException(e);
		}
		return found;
	}

	/** The folder a class path entry's URI names, opening a jar's file system when needed. */
	private static Path root(URI uri) throws IOException {
		if (!"jar".equals(uri.getScheme())) return Path.of(uri);
		try {
			FileSystems.newFileSystem(uri, Map.of());
		} catch (FileSystemAlreadyExistsException ignored) {
			// opened for an earlier listing
		}
		return Path.of(uri);
	}
}
