/*
 * Runs a fixed chain of compute passes on the GPU for one chunk at a time and copies the final
 * block and biome buffers back into Java arrays. The constructor creates one storage buffer per
 * named buffer. For each pass it then gathers the buffers that pass names, loads its SPIR-V and
 * builds a pipeline whose layout combines the shared push constants with that pass's storage
 * bindings. The pipeline list and the per-pass binding list line up index for index with the
 * definition's pass list, and executeAndRead walks them in that order.
 */
package org.seldetec.zenxarch.gpuland;

import it.unimi.dsi.fastutil.ints.IntList;
import it.unimi.dsi.fastutil.objects.Object2ObjectArrayMap;
import it.unimi.dsi.fastutil.objects.Object2ObjectMaps;
import it.unimi.dsi.fastutil.objects.ObjectArrayList;
import it.unimi.dsi.fastutil.objects.ObjectLists;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.Map;
import java.util.stream.IntStream;

import net.minecraft.resources.Identifier;
import net.minecraft.world.level.ChunkPos;

import org.seldetec.zenxarch.gpuland.resources.ShaderRegistry;
import org.seldetec.zenxarch.gpuland.vk.GPUBuffer;
import org.seldetec.zenxarch.gpuland.vk.GPUCommandBuffer;
import org.seldetec.zenxarch.gpuland.vk.GPUInstance;
import org.seldetec.zenxarch.gpuland.vk.GPUPipeline;
import org.seldetec.zenxarch.gpuland.vk.GPUUtils;
import org.seldetec.zenxarch.gpuland.vk.PipelineLayout;
import org.lwjgl.system.MemoryStack;
import org.lwjgl.vulkan.VK10;
import org.lwjgl.vulkan.VkDescriptorBufferInfo;

public class ThreadLocalGPUShader {
    private final ShaderPipelineDefination pipelineDefination;
    private final List<GPUPipeline> pipelines;
    private final Map<Identifier, GPUBuffer> buffers;
    private final List<ShaderGlobalBuffers> shaderGlobalBuffersList;
    private final GPUCommandBuffer commands;
    private final ShaderResults results;
    private final int worldHeight;
    private final ShaderGlobals shaderGlobals;

    public ThreadLocalGPUShader(ShaderPipelineDefination pipelineDefination, int worldHeight, int bottomY, long seed,
            GPUInstance instance) throws IOException {
        this.shaderGlobals = new ShaderGlobals(seed, worldHeight, bottomY);
        this.pipelineDefination = pipelineDefination;

        var buffers = new Object2ObjectArrayMap<Identifier, GPUBuffer>();
        for (var buffer : pipelineDefination.buffers().keySet()) {
            buffers.put(buffer, GPUBuffer.ssbo(instance,
                    pipelineDefination.buffers().get(buffer)));
        }
        this.buffers = Object2ObjectMaps.unmodifiable(buffers);

        var pipelines = new ObjectArrayList<GPUPipeline>();
        var shaderGlobalBuffersList = new ObjectArrayList<ShaderGlobalBuffers>();
        for (var shaderPass : pipelineDefination.shaderPasses()) {
            // compile shaders
            var passBuffers = new ObjectArrayList<GPUBuffer>();
            // Passes receive the same GPUBuffer objects held in the map, so two passes naming one
            // id share storage; the order of this list fixes the binding numbers.
            for (var bufferId : shaderPass.buffers()) {
                passBuffers.add(this.buffers.get(bufferId));
            }
            var shaderGlobalBuffers = new ShaderGlobalBuffers(passBuffers);
            shaderGlobalBuffersList.add(shaderGlobalBuffers);
            byte[] code = ShaderRegistry.getShader(shaderPass.shader());
            // A shader absent from the registry, whether never loaded or failed to load, makes
            // construction fail rather than build a pipeline without code.
            if (code == null) throw new IOException("Unknown shader " + shaderPass.shader());
            ByteBuffer source = ByteBuffer.wrap(code);
            pipelines.add(new GPUPipeline(source, instance, new PipelineLayout(instance,
                    this.shaderGlobals, shaderGlobalBuffers)));

        }
        this.pipelines = ObjectLists.unmodifiable(pipelines);
        this.shaderGlobalBuffersList = ObjectLists.unmodifiable(shaderGlobalBuffersList);
        this.commands = new GPUCommandBuffer(instance);
        // One byte per block over a 16 by 16 area of full world height, and four shorts per height
        // level; with a height of 384 the blocks array holds 98304 bytes.
        this.results = new ShaderResults(new byte[16 * 16 * worldHeight], new short[4 * worldHeight]);
        this.worldHeight = worldHeight;
        // The final buffers must match the result arrays exactly so readback fills them
        // completely. Buffer sizes are in bytes, so the biome check doubles the short count: 1536
        // shorts need 3072 bytes. A mismatch releases what was built before it throws.
        if (this.buffers.get(this.pipelineDefination.blocks()).size != this.results.blocks.length) {
            close();
            throw new IllegalStateException("Final blocks buffer size doesn't match expected buffer size");
        }
        if (this.buffers.get(this.pipelineDefination.biomes()).size != this.results.biomes.length * 2) {
            close();
            throw new IllegalStateException("Final biomes buffer size doesn't match expected buffer size");
        }
    }

    /**
     * Releases every storage buffer, every pipeline and the command buffer; the constructor also
     * calls it when a final buffer size check fails.
     */
    public void close() {
        for (var buffer : this.buffers.entrySet()) {
            buffer.getValue().close();
        }
        for (var pipeline : this.pipelines) {
            pipeline.close();
        }
        this.commands.close();

    }

    /**
     * Needs at least one pass, since the last pass is addressed as size minus one. The returned
     * record and its arrays are the same objects on every call and are overwritten by the next
     * call, so callers must copy what they keep.
     */
    public ShaderResults executeAndRead(ChunkPos pos) {
        this.shaderGlobals.updateChunkPos(pos);
        try (MemoryStack stack = MemoryStack.stackPush()) {
            int numPipelines = this.shaderGlobalBuffersList.size();
            for (int i = 0; i < numPipelines; i++) {
                // Descriptor sets are rewritten on every call from buffer infos allocated on this
                // stack, with pass i using pipeline i's layout.
                this.shaderGlobalBuffersList.get(i).writeSets(stack, this.commands.instance,
                        this.pipelines.get(i).layout);
            }
            this.commands.startRecord(stack);
            for (int i = 0; i < numPipelines - 1; i++) {
                this.pipelines.get(i).layout.bind(stack, this.commands);
                var shaderPass = this.pipelineDefination.shaderPasses().get(i);
                this.pipelines.get(i).recordIntoBuffer(this.commands, stack,
                        shaderPass.groupCountX(), shaderPass.groupCountY(), shaderPass.groupCountZ());
                // The barrier on this pass's buffers orders its writes before the next pass reads
                // them.
                GPUUtils.memoryBarriersForBufferCmd(stack, this.commands,
                        this.shaderGlobalBuffersList.get(i).buffers.toArray(GPUBuffer[]::new));
            }
            // The last pass gets no barrier, because the host reads the buffers only after
            // executeAndWait returns.
            int finalIdx = numPipelines - 1;
            this.pipelines.get(finalIdx).layout.bind(stack, this.commands);
            var shaderPass = this.pipelineDefination.shaderPasses().get(finalIdx);
            this.pipelines.get(finalIdx).recordIntoBuffer(this.commands, stack,
                    shaderPass.groupCountX(), shaderPass.groupCountY(),
                    shaderPass.groupCountZ());
            this.commands.endRecord();
            this.commands.executeAndWait();
            // Readback fills the preallocated arrays in place.
            this.buffers.get(this.pipelineDefination.blocks()).readBuffer(this.results.blocks);
            this.buffers.get(this.pipelineDefination.biomes()).readBufferIntoShort(this.results.biomes);
            return this.results;
        }
    }

    /**
     * Holds the push constant values: the chunk's minimum block x and z, the world's bottom y, the
     * world height and the seed.
     */
    private static class ShaderGlobals implements PipelineLayout.PushConstants {
        private int x = 0;
        private final int y;
        private int z = 0;
        private final int height;
        private final long seed;

        public ShaderGlobals(long seed, int height, int bottomY) {
            this.seed = seed;
            this.height = height;
            this.y = bottomY;
        }

        public void updateChunkPos(ChunkPos pos) {
            // Chunk coordinates become block coordinates: chunk x 3 gives 48 and chunk x -2 gives
            // -32.
            this.x = pos.x() * 16;
            this.z = pos.z() * 16;
        }

        @Override
        public int size() {
            // Four 4-byte ints plus one 8-byte long make 24 bytes, which matches the two pushes
            // below.
            return (4 * 4) + 8;
        }

        @Override
        public void pushConstants(GPUCommandBuffer buffer, PipelineLayout layout) {
            // 4 ints for x, y, z, height followed by the seed
            VK10.vkCmdPushConstants(buffer.buffer, layout.pipelineLayout, VK10.VK_SHADER_STAGE_COMPUTE_BIT, 0,
                    new int[] { this.x, this.y, this.z, this.height });
            // The seed starts at byte offset 16, directly after the four ints.
            VK10.vkCmdPushConstants(buffer.buffer, layout.pipelineLayout, VK10.VK_SHADER_STAGE_COMPUTE_BIT, 4 * 4,
                    new long[] { this.seed });
        }
    }

    /**
     * Exposes one pass's storage buffers as descriptor bindings numbered by their position in the
     * list, so three buffers use bindings 0, 1 and 2.
     */
    private static class ShaderGlobalBuffers implements PipelineLayout.DescBindings {
        private final List<GPUBuffer> buffers;
        private final IntList bindings;

        public ShaderGlobalBuffers(List<GPUBuffer> buffers) {
            this.buffers = buffers;
            this.bindings = IntList.of(IntStream.range(0, buffers.size()).toArray());
        }

        @Override
        public IntList bindings() {
            return this.bindings;
        }

        @Override
        public int type() {
            return VK10.VK_DESCRIPTOR_TYPE_STORAGE_BUFFER;
        }

        @Override
        public List<VkDescriptorBufferInfo.Buffer> bufferInfos(MemoryStack stack) {
            var result = new ObjectArrayList<VkDescriptorBufferInfo.Buffer>(this.buffers.size());
            for (int i = 0; i < this.buffers.size(); i++) {
                // Each buffer gets its own one-element info covering the whole buffer from offset
                // 0; it lives on the caller's MemoryStack and stays valid only until that frame is
                // popped.
                result.add(VkDescriptorBufferInfo.calloc(1, stack)
                        .offset(0)
                        .range(VK10.VK_WHOLE_SIZE)
                        .buffer(this.buffers.get(i).buffer));
            }
            return result;
        }

    }

    public record ShaderResults(byte[] blocks, short[] biomes) {

    }
}
