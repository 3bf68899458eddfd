// Stand-in for the Fabric loader's FabricLoader, written for this project.
package net.fabricmc.loader.api;

import java.nio.file.Path;
import java.util.Collection;
import java.util.List;
import java.util.Optional;

import net.fabricmc.api.EnvType;
import net.fabricmc.loader.impl.LoaderImpl;

public interface FabricLoader {
	static FabricLoader getInstance() {
		return LoaderImpl.INSTANCE;
	}

	Optional<ModContainer> getModContainer(String id);

	Collection<ModContainer> getAllMods();

	boolean isModLoaded(String id);

	/** Every object named under that entrypoint key in the loaded mods' fabric.mod.json, in load order. */
	<T> List<T> getEntrypoints(String key, Class<T> type);

	Path getGameDir();

	Path getConfigDir();

	EnvType getEnvironmentType();

	boolean isDevelopmentEnvironment();
}
