// Stand-in for Fabric API's FabricLanguageProvider, written for this project: it writes one language file.
package net.fabricmc.fabric.api.datagen.v1.provider;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CompletableFuture;

import com.google.gson.GsonBuilder;

import net.fabricmc.fabric.api.datagen.v1.FabricDataOutput;
import net.minecraft.class_2405;
import net.minecraft.class_7225;

/** Writes the translations a mod adds to assets/<mod id>/lang/<language code>.json, keys in order. */
public abstract class FabricLanguageProvider implements class_2405 {
	private final FabricDataOutput dataOutput;
	private final String languageCode;
	private final CompletableFuture<class_7225.class_7874> registryLookup;

	protected FabricLanguageProvider(FabricDataOutput dataOutput, String languageCode, CompletableFuture<class_7225.class_7874> registryLookup) {
		this.dataOutput = dataOutput;
		this.languageCode = languageCode;
		this.registryLookup = registryLookup;
	}

	public abstract void generateTranslations(class_7225.class_7874 wrapperLookup, TranslationBuilder translationBuilder);

	@Override
	public CompletableFuture<?> method_10319() {
		return registryLookup.thenAccept(lookup -> {
			Map<String, String> translations = new TreeMap<>();
			generateTranslations(lookup, (key, value) -> {
				if (translations.put(key, value) != null) {
					throw new RuntimeException("Existing value for key " + key);
				}
			});
			// Writes the file directly, unlike Fabric API, whose provider takes the data
			// generator's cached output writer as its argument and saves the JSON through it.
			Path file = dataOutput.getPath().resolve("assets/" + dataOutput.getModId() + "/lang/" + languageCode + ".json");
			try {
				Files.createDirectories(file.getParent());
				Files.writeString(file, new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create().toJson(translations) + "\n");
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		});
	}

	@FunctionalInterface
	public interface TranslationBuilder {
		void add(String translationKey, String value);
	}
}
