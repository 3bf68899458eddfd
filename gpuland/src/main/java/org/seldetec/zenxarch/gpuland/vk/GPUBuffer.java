/*
 * Creates a Vulkan buffer, backs it with memory from the first allowed memory type that is both
 * host-visible and host-coherent, binds it and maps all of it once, so reads copy straight out of
 * the mapping with no flush or invalidate step. The constructor runs create, query requirements,
 * allocate, bind and map in that order, and handleError throws if any of them fails. close
 * releases the same three objects and must be the last call, because both read methods use the
 * mapping.
 */
package org.seldetec.zenxarch.gpuland.vk;

import static org.seldetec.zenxarch.gpuland.vk.GPUUtils.handleError;

import java.nio.LongBuffer;

import org.lwjgl.PointerBuffer;
import org.lwjgl.system.MemoryStack;
import org.lwjgl.system.MemoryUtil;
import org.lwjgl.vulkan.VK10;
import org.lwjgl.vulkan.VkBufferCreateInfo;
import org.lwjgl.vulkan.VkMemoryAllocateInfo;
import org.lwjgl.vulkan.VkMemoryRequirements;
import org.lwjgl.vulkan.VkPhysicalDeviceMemoryProperties;

/**
 * A storage buffer in host-visible, coherent memory, mapped for its whole life so results are read
 * straight from it.
 */
public final class GPUBuffer {
    /**
     * Both bits are required: visible lets the memory be mapped, and coherent makes device writes
     * show up in the mapping without an explicit invalidate.
     */
    private static final int HOST_READABLE = VK10.VK_MEMORY_PROPERTY_HOST_VISIBLE_BIT | VK10.VK_MEMORY_PROPERTY_HOST_COHERENT_BIT;

    private final GPUInstance instance;
    /**
     * The requested byte count; the allocation itself may be larger, since it uses the size the
     * device reports.
     */
    public final long size;
    public final long buffer;
    private final long memory;
    /**
     * Host address of the mapping, valid from construction until close unmaps it.
     */
    private final long mapped;

    private GPUBuffer(GPUInstance instance, long size, int usage) {
        this.instance = instance;
        this.size = size;
        try (MemoryStack stack = MemoryStack.stackPush()) {
            VkBufferCreateInfo bufferInfo = VkBufferCreateInfo.calloc(stack).sType$Default()
                    .size(size)
                    .usage(usage)
                    .sharingMode(VK10.VK_SHARING_MODE_EXCLUSIVE);
            // One slot is reused for the buffer handle and then the memory handle, each read out
            // right after its call.
            LongBuffer handle = stack.mallocLong(1);
            handleError(VK10.vkCreateBuffer(instance.device, bufferInfo, null, handle), "Cannot create buffer");
            this.buffer = handle.get(0);

            VkMemoryRequirements requirements = VkMemoryRequirements.malloc(stack);
            VK10.vkGetBufferMemoryRequirements(instance.device, this.buffer, requirements);
            VkMemoryAllocateInfo allocInfo = VkMemoryAllocateInfo.calloc(stack).sType$Default()
                    .allocationSize(requirements.size())
                    .memoryTypeIndex(memoryType(stack, instance, requirements.memoryTypeBits()));
            handleError(VK10.vkAllocateMemory(instance.device, allocInfo, null, handle), "Cannot allocate buffer memory");
            this.memory = handle.get(0);
            // The memory is bound at offset 0 and mapped from offset 0 for size bytes, so mapped
            // points at the buffer's first byte.
            handleError(VK10.vkBindBufferMemory(instance.device, this.buffer, this.memory, 0), "Cannot bind buffer memory");

            PointerBuffer pointer = stack.mallocPointer(1);
            handleError(VK10.vkMapMemory(instance.device, this.memory, 0, size, 0, pointer), "Cannot map buffer memory");
            this.mapped = pointer.get(0);
        }
    }

    public static GPUBuffer ssbo(GPUInstance instance, long bytes) {
        return new GPUBuffer(instance, bytes, VK10.VK_BUFFER_USAGE_STORAGE_BUFFER_BIT);
    }

    private static int memoryType(MemoryStack stack, GPUInstance instance, int allowedTypes) {
        VkPhysicalDeviceMemoryProperties properties = VkPhysicalDeviceMemoryProperties.malloc(stack);
        VK10.vkGetPhysicalDeviceMemoryProperties(instance.physicalDevice, properties);
        for (int i = 0; i < properties.memoryTypeCount(); i++) {
            // Bit i of allowedTypes allows type i. With allowedTypes 0b0110, types 1 and 2 are
            // tried in that order and type 0 is skipped even if it is host-readable; the first
            // match wins.
            if ((allowedTypes & 1 << i) != 0 && (properties.memoryTypes(i).propertyFlags() & HOST_READABLE) == HOST_READABLE) {
                return i;
            }
        }
        throw new IllegalStateException("No host-visible coherent memory for a buffer");
    }

    /**
     * Copies the first destination.length bytes of the buffer.
     */
    public void readBuffer(byte[] destination) {
        // destination.length must be at most size, since the view over the mapping is made with
        // that length.
        MemoryUtil.memByteBuffer(this.mapped, destination.length).get(destination);
    }

    /**
     * Copies the first destination.length 16-bit values of the buffer, in the machine's byte order.
     */
    public void readBufferIntoShort(short[] destination) {
        // Each value takes two bytes, so destination.length must be at most size / 2; a 3072-byte
        // buffer holds up to 1536 values.
        MemoryUtil.memShortBuffer(this.mapped, destination.length).get(destination);
    }

    /**
     * The mapping is undone before its memory is freed, and the buffer is destroyed before the
     * memory it is bound to.
     */
    public void close() {
        VK10.vkUnmapMemory(this.instance.device, this.memory);
        VK10.vkDestroyBuffer(this.instance.device, this.buffer, null);
        VK10.vkFreeMemory(this.instance.device, this.memory, null);
    }
}
