/*
 * Wraps one primary command buffer, the pool it came from and a fence, and runs recorded work
 * synchronously on the instance's queue. The call order is startRecord, then commands recorded
 * into buffer (such as GPUPipeline.recordIntoBuffer or GPUUtils.memoryBarriersForBufferCmd), then
 * endRecord, then executeAndWait, which returns only after the device has run them. The fence is
 * reset after each wait, so it is ready for the next submit.
 */
package org.seldetec.zenxarch.gpuland.vk;

import static org.seldetec.zenxarch.gpuland.vk.GPUUtils.handleError;

import java.nio.LongBuffer;

import org.lwjgl.PointerBuffer;
import org.lwjgl.system.MemoryStack;
import org.lwjgl.vulkan.VK10;
import org.lwjgl.vulkan.VkCommandBuffer;
import org.lwjgl.vulkan.VkCommandBufferAllocateInfo;
import org.lwjgl.vulkan.VkCommandBufferBeginInfo;
import org.lwjgl.vulkan.VkCommandPoolCreateInfo;
import org.lwjgl.vulkan.VkFenceCreateInfo;
import org.lwjgl.vulkan.VkSubmitInfo;

/**
 * One primary command buffer with its own pool and fence, so its owner records and waits without
 * touching other threads' buffers. Recording again replaces what was recorded before.
 */
public final class GPUCommandBuffer {
    public final GPUInstance instance;
    public final VkCommandBuffer buffer;
    private final long pool;
    private final long fence;

    public GPUCommandBuffer(GPUInstance instance) {
        this.instance = instance;
        try (MemoryStack stack = MemoryStack.stackPush()) {
            // The reset flag lets vkBeginCommandBuffer reset the buffer implicitly, which is what
            // allows startRecord to be called again after an earlier run.
            VkCommandPoolCreateInfo poolInfo = VkCommandPoolCreateInfo.calloc(stack).sType$Default()
                    .flags(VK10.VK_COMMAND_POOL_CREATE_RESET_COMMAND_BUFFER_BIT)
                    .queueFamilyIndex(instance.queueFamily);
            LongBuffer handle = stack.mallocLong(1);
            handleError(VK10.vkCreateCommandPool(instance.device, poolInfo, null, handle), "Cannot create command pool");
            this.pool = handle.get(0);

            VkCommandBufferAllocateInfo allocInfo = VkCommandBufferAllocateInfo.calloc(stack).sType$Default()
                    .commandPool(this.pool)
                    .level(VK10.VK_COMMAND_BUFFER_LEVEL_PRIMARY)
                    .commandBufferCount(1);
            PointerBuffer pointer = stack.mallocPointer(1);
            handleError(VK10.vkAllocateCommandBuffers(instance.device, allocInfo, pointer), "Cannot allocate command buffer");
            this.buffer = new VkCommandBuffer(pointer.get(0), instance.device);

            // Created with no flags, so the fence starts unsignaled and the first wait blocks
            // until the first submit signals it.
            VkFenceCreateInfo fenceInfo = VkFenceCreateInfo.calloc(stack).sType$Default();
            handleError(VK10.vkCreateFence(instance.device, fenceInfo, null, handle), "Cannot create fence");
            this.fence = handle.get(0);
        }
    }

    /**
     * beginInfo lives on the caller's stack. ONE_TIME_SUBMIT means each recording is submitted
     * once before it is recorded again.
     */
    public void startRecord(MemoryStack stack) {
        VkCommandBufferBeginInfo beginInfo = VkCommandBufferBeginInfo.calloc(stack).sType$Default()
                .flags(VK10.VK_COMMAND_BUFFER_USAGE_ONE_TIME_SUBMIT_BIT);
        handleError(VK10.vkBeginCommandBuffer(this.buffer, beginInfo), "Cannot begin command buffer");
    }

    public void endRecord() {
        handleError(VK10.vkEndCommandBuffer(this.buffer), "Cannot end command buffer");
    }

    /**
     * Submits the recorded commands and blocks until the device has run them.
     */
    public void executeAndWait() {
        try (MemoryStack stack = MemoryStack.stackPush()) {
            VkSubmitInfo submitInfo = VkSubmitInfo.calloc(stack).sType$Default()
                    .pCommandBuffers(stack.pointers(this.buffer));
            // vkQueueSubmit needs the queue externally synchronized, and the queue is shared by
            // every command buffer of the instance. The lock covers only the submit, so this
            // thread's wait does not hold up other threads' submits.
            synchronized (this.instance.submitLock) {
                handleError(VK10.vkQueueSubmit(this.instance.queue, submitInfo, this.fence), "Cannot submit command buffer");
            }
            // Waits on this buffer's own fence with no effective timeout.
            handleError(VK10.vkWaitForFences(this.instance.device, this.fence, true, Long.MAX_VALUE), "Cannot wait for fence");
            // Without the reset the fence would stay signaled, and the next wait would return
            // before the next submit had finished.
            handleError(VK10.vkResetFences(this.instance.device, this.fence), "Cannot reset fence");
        }
    }

    /**
     * Destroying the pool also frees the command buffer allocated from it, so buffer must not be
     * used afterwards.
     */
    public void close() {
        VK10.vkDestroyFence(this.instance.device, this.fence, null);
        VK10.vkDestroyCommandPool(this.instance.device, this.pool, null);
    }
}
