/*
 * Builds a compute pipeline from SPIR-V bytes and a PipelineLayout, records it into a
 * GPUCommandBuffer as a bind followed by a dispatch, and destroys both the pipeline and the layout
 * on close. The shader module exists only while the pipeline is being created, and the native copy
 * of the code exists only while the constructor runs.
 */
package org.seldetec.zenxarch.gpuland.vk;

import static org.seldetec.zenxarch.gpuland.vk.GPUUtils.handleError;

import java.nio.ByteBuffer;
import java.nio.LongBuffer;

import org.lwjgl.system.MemoryStack;
import org.lwjgl.system.MemoryUtil;
import org.lwjgl.vulkan.VK10;
import org.lwjgl.vulkan.VkComputePipelineCreateInfo;
import org.lwjgl.vulkan.VkShaderModuleCreateInfo;

/**
 * A compute pipeline made from one SPIR-V module (entry point main) and its layout, which it owns.
 */
public final class GPUPipeline {
    public final PipelineLayout layout;
    private final long pipeline;

    public GPUPipeline(ByteBuffer spirv, GPUInstance instance, PipelineLayout layout) {
        this.layout = layout;
        // Vulkan reads the code from native memory, so a heap buffer is copied there first.
        ByteBuffer code = MemoryUtil.memAlloc(spirv.remaining());
        try (MemoryStack stack = MemoryStack.stackPush()) {
            // duplicate leaves the caller's spirv position unchanged. flip makes code's remaining
            // bytes exactly the copied shader, which pCode takes as the code size, and Vulkan
            // requires that size to be a multiple of 4.
            code.put(spirv.duplicate()).flip();
            VkShaderModuleCreateInfo moduleInfo = VkShaderModuleCreateInfo.calloc(stack).sType$Default().pCode(code);
            LongBuffer handle = stack.mallocLong(1);
            handleError(VK10.vkCreateShaderModule(instance.device, moduleInfo, null, handle), "Cannot create shader module");
            long module = handle.get(0);

            VkComputePipelineCreateInfo.Buffer pipelineInfo = VkComputePipelineCreateInfo.calloc(1, stack).sType$Default()
                    .layout(layout.pipelineLayout);
            pipelineInfo.stage().sType$Default()
                    .stage(VK10.VK_SHADER_STAGE_COMPUTE_BIT)
                    .module(module)
                    .pName(stack.UTF8("main"));
            // No pipeline cache is used.
            int result = VK10.vkCreateComputePipelines(instance.device, VK10.VK_NULL_HANDLE, pipelineInfo, null, handle);
            // The module is destroyed before the result is checked, so it is released on failure
            // as well; a created pipeline no longer needs it.
            VK10.vkDestroyShaderModule(instance.device, module, null);
            handleError(result, "Cannot create compute pipeline");
            this.pipeline = handle.get(0);
        } finally {
            // Runs after success or a throw, since only the module creation reads the code.
            MemoryUtil.memFree(code);
        }
    }

    /**
     * Binds this pipeline and dispatches x by y by z work groups.
     */
    public void recordIntoBuffer(GPUCommandBuffer cmd, MemoryStack stack, int x, int y, int z) {
        VK10.vkCmdBindPipeline(cmd.buffer, VK10.VK_PIPELINE_BIND_POINT_COMPUTE, this.pipeline);
        // x, y and z are counts of work groups, not of invocations; each group's size comes from
        // the shader.
        VK10.vkCmdDispatch(cmd.buffer, x, y, z);
    }

    public void close() {
        // The pipeline goes first, because it was created with the layout.
        VK10.vkDestroyPipeline(this.layout.instance.device, this.pipeline, null);
        this.layout.close();
    }
}
