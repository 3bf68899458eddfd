package org.seldetec.zenxarch.gpuland.vk;

import org.lwjgl.system.MemoryStack;
import org.lwjgl.vulkan.VK10;
import org.lwjgl.vulkan.VkBufferMemoryBarrier;

public final class GPUUtils {
    /**
     * Throws with message and the Vulkan result code for anything but VK_SUCCESS.
     */
    public static void handleError(int result, String message) {
        if (result != VK10.VK_SUCCESS) {
            throw new IllegalStateException(message + " (VkResult " + result + ")");
        }
    }

    /**
     * Records a compute-to-compute barrier, so the next dispatch sees what earlier dispatches wrote to
     * each of buffers.
     */
    public static void memoryBarriersForBufferCmd(MemoryStack stack, GPUCommandBuffer cmd, GPUBuffer... buffers) {
        VkBufferMemoryBarrier.Buffer barriers = VkBufferMemoryBarrier.calloc(buffers.length, stack);
        for (int i = 0; i < buffers.length; i++) {
            barriers.get(i).sType$Default()
                    .srcAccessMask(VK10.VK_ACCESS_SHADER_WRITE_BIT)
                    .dstAccessMask(VK10.VK_ACCESS_SHADER_READ_BIT | VK10.VK_ACCESS_SHADER_WRITE_BIT)
                    .srcQueueFamilyIndex(VK10.VK_QUEUE_FAMILY_IGNORED)
                    .dstQueueFamilyIndex(VK10.VK_QUEUE_FAMILY_IGNORED)
                    .buffer(buffers[i].buffer)
                    .offset(0)
                    .size(VK10.VK_WHOLE_SIZE);
        }
        VK10.vkCmdPipelineBarrier(cmd.buffer, VK10.VK_PIPELINE_STAGE_COMPUTE_SHADER_BIT,
                VK10.VK_PIPELINE_STAGE_COMPUTE_SHADER_BIT, 0, null, barriers, null);
    }
}
