// Stand-in for Fabric API's ServerLifecycleEvents, written for this project; the stand-in host fires them.
package net.fabricmc.fabric.api.event.lifecycle.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.server.MinecraftServer;

/**
 * Only these two events exist here; Fabric API also defines SERVER_STARTED, SERVER_STOPPING and
 * others.
 */
public final class ServerLifecycleEvents {
	public static final Event<ServerStarting> SERVER_STARTING = new Event<>(listeners -> server -> listeners.forEach(l -> l.onServerStarting(server)));
	public static final Event<ServerStopped> SERVER_STOPPED = new Event<>(listeners -> server -> listeners.forEach(l -> l.onServerStopped(server)));

	private ServerLifecycleEvents() {}

	@FunctionalInterface
	public interface ServerStarting {
		void onServerStarting(MinecraftServer server);
	}

	@FunctionalInterface
	public interface ServerStopped {
		void onServerStopped(MinecraftServer server);
	}
}
