/*
 * Checks what gpuland registers at start-up, how the Vulkan instance follows the server lifecycle,
 * and how the shader reload listener stores and forgets shaders. Both tests begin after Started's
 * host start, with shaders already loaded and no instance open.
 */
package org.seldetec.zenxarch.gpuland;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.Map;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.resource.v1.ResourceLoader;
import net.fabricmc.loader.impl.ClassPathResources;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.packs.PackType;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.seldetec.zenxarch.gpuland.resources.ShaderRegistry;
import org.seldetec.zenxarch.gpuland.vk.GPUInstance;

class GPULandStartTest {
	private static final Identifier GPULAND = Identifier.fromNamespaceAndPath("zenxarch", "gpuland");

	@BeforeAll
	static void start() {
		Started.ensure();
	}

	private static GPUInstance instance() throws ReflectiveOperationException {
		// The instance is read by reflection from a private static field, so the test can also
		// observe null.
		Field field = GPUInstanceSupplier.class.getDeclaredField("instance");
		field.setAccessible(true);
		return (GPUInstance) field.get(null);
	}

	@Test
	void startRegistersAndTheServerOwnsTheVulkanInstance() throws ReflectiveOperationException {
		assertSame(GPULandGenerator.CODEC, BuiltInRegistries.CHUNK_GENERATOR.getValue(GPULAND));
		assertInstanceOf(ShaderRegistry.class, ResourceLoader.get(PackType.SERVER_DATA).listeners.get(GPULAND));
		assertNull(instance(), "the host's server stopped closed it");

		MinecraftServer server = new MinecraftServer();
		// Firing the starting and stopped events directly shows that the instance is created on
		// start and dropped on stop.
		ServerLifecycleEvents.SERVER_STARTING.invoker().onServerStarting(server);
		assertNotNull(instance().device);
		ServerLifecycleEvents.SERVER_STOPPED.invoker().onServerStopped(server);
		assertNull(instance());
	}

	@Test
	void reloadStoresEverySpvUnderGpulandByIdAndForgetsRemovedOnes() throws Exception {
		var listener = ResourceLoader.get(PackType.SERVER_DATA).listeners.get(GPULAND);
		// The stored bytes must equal the resource file, and the id drops the gpuland/ folder and
		// the .spv suffix.
		try (InputStream spv = getClass().getResourceAsStream("/data/zenxarch/gpuland/terrain.spv")) {
			assertArrayEquals(spv.readAllBytes(), ShaderRegistry.getShader(Identifier.fromNamespaceAndPath("zenxarch", "terrain")));
		}
		// Subfolders stay part of the path, as in testns:sub/probe.
		assertArrayEquals(new byte[] {3, 2, 0x23, 7, 'p', 'r', 'o', 'b', 'e'}, ShaderRegistry.getShader(Identifier.fromNamespaceAndPath("testns", "sub/probe")));
		// A file without the .spv suffix is stored neither under its full name nor under its stem.
		assertNull(ShaderRegistry.getShader(Identifier.fromNamespaceAndPath("testns", "notes.txt")));
		assertNull(ShaderRegistry.getShader(Identifier.fromNamespaceAndPath("testns", "notes")));

		// A resource manager that lists nothing empties the registry, so shaders removed from
		// packs are forgotten; reloading from the class path brings them back.
		listener.onResourceManagerReload((path, filter) -> Map.of());
		assertNull(ShaderRegistry.getShader(Identifier.fromNamespaceAndPath("zenxarch", "terrain")));
		listener.onResourceManagerReload(new ClassPathResources(PackType.SERVER_DATA));
		assertNotNull(ShaderRegistry.getShader(Identifier.fromNamespaceAndPath("zenxarch", "terrain")));
	}
}
