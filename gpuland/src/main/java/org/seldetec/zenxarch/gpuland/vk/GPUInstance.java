/*
 * Creates the Vulkan instance, a logical device on the physical device and queue family that
 * DeviceSelection returns, and queue 0 of that family, all in the constructor. The device is
 * created with the shader integer and storage access features listed below, so handleError throws
 * if the chosen device lacks them. The other vk types read device, physicalDevice, queueFamily and
 * queue from here, and close must come after all of them are closed.
 */
package org.seldetec.zenxarch.gpuland.vk;

import static org.seldetec.zenxarch.gpuland.vk.GPUUtils.handleError;

import it.unimi.dsi.fastutil.objects.ObjectIntPair;

import org.lwjgl.PointerBuffer;
import org.lwjgl.system.MemoryStack;
import org.lwjgl.vulkan.VK10;
import org.lwjgl.vulkan.VK12;
import org.lwjgl.vulkan.VkApplicationInfo;
import org.lwjgl.vulkan.VkDevice;
import org.lwjgl.vulkan.VkDeviceCreateInfo;
import org.lwjgl.vulkan.VkDeviceQueueCreateInfo;
import org.lwjgl.vulkan.VkInstance;
import org.lwjgl.vulkan.VkInstanceCreateInfo;
import org.lwjgl.vulkan.VkPhysicalDevice;
import org.lwjgl.vulkan.VkPhysicalDeviceFeatures2;
import org.lwjgl.vulkan.VkPhysicalDeviceVulkan11Features;
import org.lwjgl.vulkan.VkPhysicalDeviceVulkan12Features;
import org.lwjgl.vulkan.VkQueue;

/**
 * A Vulkan 1.2 instance, the device DeviceSelection picks and one compute queue of it. The queue is
 * shared by every thread, so submits go through submitLock.
 */
public final class GPUInstance {
    public final VkInstance instance;
    public final VkPhysicalDevice physicalDevice;
    public final int queueFamily;
    public final VkDevice device;
    public final VkQueue queue;
    /**
     * GPUCommandBuffer.executeAndWait holds this lock around each vkQueueSubmit on queue.
     */
    public final Object submitLock = new Object();

    public GPUInstance() {
        try (MemoryStack stack = MemoryStack.stackPush()) {
            // Asks for API version 1.2; no layers or extensions are enabled.
            VkApplicationInfo appInfo = VkApplicationInfo.calloc(stack).sType$Default()
                    .pApplicationName(stack.UTF8("gpuland"))
                    .apiVersion(VK12.VK_API_VERSION_1_2);
            VkInstanceCreateInfo instanceInfo = VkInstanceCreateInfo.calloc(stack).sType$Default()
                    .pApplicationInfo(appInfo);
            // The one pointer slot is reused for the instance, device and queue handles, each
            // wrapped right after its call.
            PointerBuffer pointer = stack.mallocPointer(1);
            handleError(VK10.vkCreateInstance(instanceInfo, null, pointer), "Cannot create Vulkan instance");
            this.instance = new VkInstance(pointer.get(0), instanceInfo);

            // first is the physical device, and rightInt is the index of the queue family the
            // compute queue is taken from.
            ObjectIntPair<VkPhysicalDevice> selected = DeviceSelection.getPhysicalDevice(stack, this.instance);
            this.physicalDevice = selected.first();
            this.queueFamily = selected.rightInt();

            // The features the shaders use: 8, 16 and 64 bit integers, 8 and 16 bit values in storage
            // buffers.
            VkPhysicalDeviceVulkan12Features features12 = VkPhysicalDeviceVulkan12Features.calloc(stack).sType$Default()
                    .shaderInt8(true)
                    .storageBuffer8BitAccess(true);
            VkPhysicalDeviceVulkan11Features features11 = VkPhysicalDeviceVulkan11Features.calloc(stack).sType$Default()
                    .storageBuffer16BitAccess(true);
            // LWJGL's typed pNext setters insert at the head of the chain rather than replace it,
            // so the chain becomes features, then features12, then features11.
            VkPhysicalDeviceFeatures2 features = VkPhysicalDeviceFeatures2.calloc(stack).sType$Default()
                    .pNext(features11)
                    .pNext(features12);
            features.features().shaderInt16(true).shaderInt64(true);
            // One queue at priority 1.0; the queue fetched below is index 0 of that family.
            VkDeviceQueueCreateInfo.Buffer queueInfo = VkDeviceQueueCreateInfo.calloc(1, stack).sType$Default()
                    .queueFamilyIndex(this.queueFamily)
                    .pQueuePriorities(stack.floats(1.0f));
            // The features go through pNext and pEnabledFeatures stays null, which Vulkan requires
            // when VkPhysicalDeviceFeatures2 is chained.
            VkDeviceCreateInfo deviceInfo = VkDeviceCreateInfo.calloc(stack).sType$Default()
                    .pNext(features)
                    .pQueueCreateInfos(queueInfo);
            handleError(VK10.vkCreateDevice(this.physicalDevice, deviceInfo, null, pointer), "Cannot create device");
            // Passing version 1.2 lets LWJGL load the device-level functions up to that version.
            this.device = new VkDevice(pointer.get(0), this.physicalDevice, deviceInfo, VK12.VK_API_VERSION_1_2);

            VK10.vkGetDeviceQueue(this.device, this.queueFamily, 0, pointer);
            this.queue = new VkQueue(pointer.get(0), this.device);
        }
    }

    /**
     * Destroys the device and the instance; everything made from them must be closed first.
     */
    public void close() {
        // The device goes first, because it was created from the instance.
        VK10.vkDestroyDevice(this.device, null);
        VK10.vkDestroyInstance(this.instance, null);
    }
}
