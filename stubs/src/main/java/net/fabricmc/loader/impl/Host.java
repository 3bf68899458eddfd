// The stand-in host's start, written for this project: the game is not here, so it loads the mods, calls their
// entrypoints as the game would at start, and exits.
package net.fabricmc.loader.impl;

import java.util.List;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;

public final class Host {
	private Host() {}

	public static void main(String[] args) {
		LoaderImpl loader = LoaderImpl.INSTANCE;
		for (LoaderImpl.Mod mod : loader.mods()) {
			System.out.println("[stand-in host] loaded " + mod.id() + " " + mod.entrypoints() + " mixins " + mod.mixinConfigs());
		}
		run("main", loader.getEntrypoints("main", ModInitializer.class), ModInitializer::onInitialize);
		run("client", loader.getEntrypoints("client", ClientModInitializer.class), ClientModInitializer::onInitializeClient);
		System.out.println("[stand-in host] done");
	}

	private static <T> void run(String key, List<T> entrypoints, java.util.function.Consumer<T> call) {
		for (T entrypoint : entrypoints) {
			System.out.println("[stand-in host] " + key + " entrypoint " + entrypoint.getClass().getName());
			call.accept(entrypoint);
		}
	}
}
