// The stand-in host's start, written for this project: the game is not here, so it loads the mods, calls their
// entrypoints as the game would at start, loads the server data, fires server starting and stopped, and exits.
package net.fabricmc.loader.impl;

import java.util.List;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.resource.v1.ResourceLoader;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.packs.PackType;

public final class Host {
	private Host() {}

	public static void main(String[] args) {
		LoaderImpl loader = LoaderImpl.INSTANCE;
		for (LoaderImpl.Mod mod : loader.mods()) {
			System.out.println("[stand-in host] loaded " + mod.id() + " " + mod.entrypoints() + " mixins " + mod.mixinConfigs());
		}
		run("main", loader.getEntrypoints("main", ModInitializer.class), ModInitializer::onInitialize);
		run("client", loader.getEntrypoints("client", ClientModInitializer.class), ClientModInitializer::onInitializeClient);
		ClassPathResources data = new ClassPathResources(PackType.SERVER_DATA);
		ResourceLoader.get(PackType.SERVER_DATA).listeners.forEach((id, listener) -> {
			System.out.println("[stand-in host] reload " + id);
			listener.onResourceManagerReload(data);
		});
		MinecraftServer server = new MinecraftServer();
		System.out.println("[stand-in host] server starting");
		ServerLifecycleEvents.SERVER_STARTING.invoker().onServerStarting(server);
		System.out.println("[stand-in host] server stopped");
		ServerLifecycleEvents.SERVER_STOPPED.invoker().onServerStopped(server);
		System.out.println("[stand-in host] done");
	}

	private static <T> void run(String key, List<T> entrypoints, java.util.function.Consumer<T> call) {
		for (T entrypoint : entrypoints) {
			System.out.println("[stand-in host] " + key + " entrypoint " + entrypoint.getClass().getName());
			call.accept(entrypoint);
		}
	}
}
