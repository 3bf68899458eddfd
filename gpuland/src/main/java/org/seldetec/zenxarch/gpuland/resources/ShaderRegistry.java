/*
 * Keeps compiled SPIR-V shader bytes in memory for lookup by id. Each resource reload empties the
 * static map and refills it from every resource under the "gpuland" directory whose path ends in
 * spv. The map is shared by all instances, and getShader reads whatever the latest reload stored.
 * A shader that fails to read is logged and left out, so later lookups for it return null.
 */
package org.seldetec.zenxarch.gpuland.resources;

import it.unimi.dsi.fastutil.objects.Object2ObjectOpenHashMap;

import java.io.InputStream;
import java.util.Map;

import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.ResourceManagerReloadListener;

import org.seldetec.zenxarch.gpuland.GPULandServer;

public final class ShaderRegistry implements ResourceManagerReloadListener {
    private static final Map<Identifier, byte[]> Shaders = new Object2ObjectOpenHashMap<>();

    /**
     * An unknown id is logged as an error and still returns null, which callers must check.
     */
    public static byte[] getShader(Identifier id) {
        if (!Shaders.containsKey(id)) {
            GPULandServer.LOGGER.error("Trying to load unknown shader {}", id);
        }
        return Shaders.get(id);
    }

    @Override
    public void onResourceManagerReload(ResourceManager manager) {
        Shaders.clear();
        var resources = manager.listResources("gpuland", path -> path.getPath().endsWith("spv"));
        for (var id : resources.keySet()) {
            // The key keeps the namespace but drops the directory prefix and the extension, so a
            // path of gpuland/terrain/noise.spv becomes terrain/noise.
            var shaderId = id.withPath(removeSuffix(removePrefix(id.getPath(), "gpuland/"), ".spv"));
            GPULandServer.LOGGER.info("Loading shader: {}", shaderId);
            var resource = resources.get(id);
            try (InputStream istream = resource.open()) {
                Shaders.put(shaderId, istream.readAllBytes());
            } catch (Exception e) {
                GPULandServer.LOGGER.error("Failed to load shader {}", shaderId, e);
                continue;
            }
        }
    }

    private String removePrefix(String src, String prefix) {
        if (src.startsWith(prefix)) {
            return src.substring(prefix.length());
        }
        return src;
    }

    private String removeSuffix(String src, String suffix) {
        if (src.endsWith(suffix)) {
            return src.substring(0, src.lastIndexOf(suffix));
        }
        return src;
    }
}
