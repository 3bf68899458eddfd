// Stand-in for Fabric API's FabricDataGenerator, written for this project: it runs a mod's data providers into an
// output folder the caller chooses.
package net.fabricmc.fabric.api.datagen.v1;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import net.fabricmc.loader.api.ModContainer;
import net.minecraft.class_2405;
import net.minecraft.class_7225;

public final class FabricDataGenerator {
	private final FabricDataOutput output;
	private final CompletableFuture<class_7225.class_7874> registries = CompletableFuture.completedFuture(new class_7225.class_7874() {});
	private final List<class_2405> providers = new ArrayList<>();

	public FabricDataGenerator(Path output, ModContainer mod) {
		this.output = new FabricDataOutput(mod, output);
	}

	public Pack createPack() {
		return new Pack();
	}

	/** Runs every provider added to this generator's packs and waits for them. */
	public void run() {
		CompletableFuture.allOf(providers.stream().map(class_2405::method_10319).toArray(CompletableFuture[]::new)).join();
	}

	public final class Pack {
		public <T extends class_2405> T addProvider(RegistryDependentFactory<T> factory) {
			T provider = factory.create(output, registries);
			providers.add(provider);
			return provider;
		}

		@FunctionalInterface
		public interface RegistryDependentFactory<T extends class_2405> {
			T create(FabricDataOutput output, CompletableFuture<class_7225.class_7874> registriesFuture);
		}
	}
}
