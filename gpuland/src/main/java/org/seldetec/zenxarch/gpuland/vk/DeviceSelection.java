/*
 * Chooses the Vulkan physical device and queue family that compute work runs on. getPhysicalDevice
 * enumerates every device and passes each to the device score. That score logs the device's
 * properties and driver, rejects devices without 8-, 16- and 64-bit shader integers, and otherwise
 * returns a base score from the device type. Each queue family of an accepted device is then
 * scored, and the sum is stored under a (device, family index) key; the highest sum is returned.
 * Every query struct is allocated on the caller's MemoryStack, so that stack must stay pushed for
 * the whole call.
 */
package org.seldetec.zenxarch.gpuland.vk;

import com.google.common.base.CaseFormat;
import com.google.common.base.Converter;

import it.unimi.dsi.fastutil.objects.Object2IntArrayMap;
import it.unimi.dsi.fastutil.objects.ObjectIntPair;

import java.nio.IntBuffer;
import java.util.Arrays;

import net.fabricmc.loader.api.FabricLoader;

import org.apache.commons.lang3.Strings;
import org.seldetec.zenxarch.gpuland.GPULandServer;
import org.lwjgl.PointerBuffer;
import org.lwjgl.system.MemoryStack;
import org.lwjgl.vulkan.VK10;
import org.lwjgl.vulkan.VK11;
import org.lwjgl.vulkan.VK12;
import org.lwjgl.vulkan.VkInstance;
import org.lwjgl.vulkan.VkPhysicalDevice;
import org.lwjgl.vulkan.VkPhysicalDeviceFeatures;
import org.lwjgl.vulkan.VkPhysicalDeviceFeatures2;
import org.lwjgl.vulkan.VkPhysicalDeviceProperties;
import org.lwjgl.vulkan.VkPhysicalDeviceProperties2;
import org.lwjgl.vulkan.VkPhysicalDeviceVulkan12Features;
import org.lwjgl.vulkan.VkPhysicalDeviceVulkan12Properties;
import org.lwjgl.vulkan.VkQueueFamilyProperties;

/**
 * Picks the physical device and queue family pair with the highest combined score.
 */
public final class DeviceSelection {
    /**
     * Development builds log at info level, and other builds log at debug.
     */
    private static void debugPrint(String format, Object... arguments) {
        if (FabricLoader.getInstance().isDevelopmentEnvironment()) {
            GPULandServer.LOGGER.info(format, arguments);
        } else {
            GPULandServer.LOGGER.debug(format, arguments);

        }
    }

    private static boolean hasBit(int flags, int mask) {
        // True when any bit of mask is also set in flags; with a single-bit mask such as
        // VK_QUEUE_COMPUTE_BIT this tests that one capability.
        return (flags & mask) != 0;
    }

    /**
     * Reads from the buffer's current position into an array sized to its capacity.
     */
    private static String fromBuffer(IntBuffer buffer) {
        int[] data = new int[buffer.capacity()];
        // The bulk get reads capacity ints and advances the position, so the buffer must be at
        // position 0 with its full capacity remaining, or it throws BufferUnderflowException.
        buffer.get(data);
        return Arrays.toString(data);
    }

    /**
     * The variant is printed only when nonzero, so a typical version reads 1.3.250 rather than
     * 0.1.3.250.
     */
    private static String APIVersionToString(int apiVer) {
        StringBuilder strBuilder = new StringBuilder();
        // Vulkan packs the variant into the top 3 bits, then major in 7, minor in 10 and patch in
        // the low 12 bits; the VK_API_VERSION_* helpers extract each field.
        if (VK10.VK_API_VERSION_VARIANT(apiVer) != 0) {
            strBuilder.append(VK10.VK_API_VERSION_VARIANT(apiVer)).append(".");
        }
        strBuilder.append(VK10.VK_API_VERSION_MAJOR(apiVer)).append(".");
        strBuilder.append(VK10.VK_API_VERSION_MINOR(apiVer)).append(".");
        strBuilder.append(VK10.VK_API_VERSION_PATCH(apiVer));

        return strBuilder.toString();

    }

    /**
     * Logs identifying data for one device: hex device and vendor ids, the driver version decoded
     * by that driver's own scheme, and the driver name and info strings. It only logs and changes
     * nothing.
     */
    private static void debugDriver(VkPhysicalDevice device, VkPhysicalDeviceProperties props, MemoryStack stack) {
        String deviceIdString = "0x" + Integer.toHexString(props.deviceID());
        String vendorIdString = "0x" + Integer.toHexString(props.vendorID());
        int driverVersion = props.driverVersion();

        // The Vulkan 1.2 property struct is chained onto a properties2 query, so one call fills
        // driverID, driverName and driverInfo. calloc zeroes both structs and sType$Default sets
        // the type tags the driver needs to walk the chain.
        var props12 = VkPhysicalDeviceVulkan12Properties.calloc(stack).sType$Default();
        var props2 = VkPhysicalDeviceProperties2.calloc(stack).sType$Default().pNext(props12);
        VK11.vkGetPhysicalDeviceProperties2(device, props2);

        String driverVersionString = "";
        // The driverID values 4 and 5 are the same ones labelled in the switch below. The NVIDIA
        // layout uses fields of 10, 8, 8 and 6 bits. For example, (535<<22)|(98<<14) prints as
        // 535.98.0.0.
        if (props12.driverID() == VK12.VK_DRIVER_ID_NVIDIA_PROPRIETARY) {
            // NVIDIA proprietary
            StringBuilder strBuilder = new StringBuilder();
            strBuilder.append(driverVersion >> 22 & 0x3ff).append(".");
            strBuilder.append(driverVersion >> 14 & 0xff).append(".");
            strBuilder.append(driverVersion >> 6 & 0xff).append(".");
            strBuilder.append(driverVersion >> 0 & 0x3f);
            driverVersionString = strBuilder.toString();
        } else if (props12.driverID() == VK12.VK_DRIVER_ID_INTEL_PROPRIETARY_WINDOWS) {

            // Intel Windows
            StringBuilder strBuilder = new StringBuilder();
            // Intel on Windows uses the high bits and the low 14 bits. For example, (101<<14)|5122
            // prints as 101.5122.
            strBuilder.append(driverVersion >> 14).append(".");
            strBuilder.append(driverVersion & 0x3fff);
            driverVersionString = strBuilder.toString();
        } else {
            // Any other driver is formatted with the standard Vulkan version packing, the same
            // decoding used for API versions.
            driverVersionString = APIVersionToString(driverVersion);
        }

        String driverIdLabel;
        // Labels follow the Vulkan VkDriverId names. Unlisted ids are printed in hex.
        switch (props12.driverID()) {
            case VK12.VK_DRIVER_ID_AMD_PROPRIETARY:
                driverIdLabel = "VK_DRIVER_ID_AMD_PROPRIETARY";
                break;
            case VK12.VK_DRIVER_ID_AMD_OPEN_SOURCE:
                driverIdLabel = "VK_DRIVER_ID_AMD_OPEN_SOURCE";
                break;
            case VK12.VK_DRIVER_ID_MESA_RADV:
                driverIdLabel = "VK_DRIVER_ID_MESA_RADV";
                break;
            case VK12.VK_DRIVER_ID_NVIDIA_PROPRIETARY:
                driverIdLabel = "VK_DRIVER_ID_NVIDIA_PROPRIETARY";
                break;
            case VK12.VK_DRIVER_ID_INTEL_PROPRIETARY_WINDOWS:
                driverIdLabel = "VK_DRIVER_ID_INTEL_PROPRIETARY_WINDOWS";
                break;
            case VK12.VK_DRIVER_ID_INTEL_OPEN_SOURCE_MESA:
                driverIdLabel = "VK_DRIVER_ID_INTEL_OPEN_SOURCE_MESA";
                break;
            case VK12.VK_DRIVER_ID_IMAGINATION_PROPRIETARY:
                driverIdLabel = "VK_DRIVER_ID_IMAGINATION_PROPRIETARY";
                break;
            case VK12.VK_DRIVER_ID_QUALCOMM_PROPRIETARY:
                driverIdLabel = "VK_DRIVER_ID_QUALCOMM_PROPRIETARY";
                break;
            case VK12.VK_DRIVER_ID_ARM_PROPRIETARY:
                driverIdLabel = "VK_DRIVER_ID_ARM_PROPRIETARY";
                break;
            case VK12.VK_DRIVER_ID_GOOGLE_SWIFTSHADER:
                driverIdLabel = "VK_DRIVER_ID_GOOGLE_SWIFTSHADER";
                break;
            case VK12.VK_DRIVER_ID_GGP_PROPRIETARY:
                driverIdLabel = "VK_DRIVER_ID_GGP_PROPRIETARY";
                break;
            case VK12.VK_DRIVER_ID_BROADCOM_PROPRIETARY:
                driverIdLabel = "VK_DRIVER_ID_BROADCOM_PROPRIETARY";
                break;
            case VK12.VK_DRIVER_ID_MESA_LLVMPIPE:
                driverIdLabel = "VK_DRIVER_ID_MESA_LLVMPIPE";
                break;
            case VK12.VK_DRIVER_ID_MOLTENVK:
                driverIdLabel = "VK_DRIVER_ID_MOLTENVK";
                break;
            case VK12.VK_DRIVER_ID_COREAVI_PROPRIETARY:
                driverIdLabel = "VK_DRIVER_ID_COREAVI_PROPRIETARY";
                break;
            case VK12.VK_DRIVER_ID_JUICE_PROPRIETARY:
                driverIdLabel = "VK_DRIVER_ID_JUICE_PROPRIETARY";
                break;
            case VK12.VK_DRIVER_ID_VERISILICON_PROPRIETARY:
                driverIdLabel = "VK_DRIVER_ID_VERISILICON_PROPRIETARY";
                break;
            case VK12.VK_DRIVER_ID_MESA_TURNIP:
                driverIdLabel = "VK_DRIVER_ID_MESA_TURNIP";
                break;
            case VK12.VK_DRIVER_ID_MESA_V3DV:
                driverIdLabel = "VK_DRIVER_ID_MESA_V3DV";
                break;
            case VK12.VK_DRIVER_ID_MESA_PANVK:
                driverIdLabel = "VK_DRIVER_ID_MESA_PANVK";
                break;
            case VK12.VK_DRIVER_ID_SAMSUNG_PROPRIETARY:
                driverIdLabel = "VK_DRIVER_ID_SAMSUNG_PROPRIETARY";
                break;
            case VK12.VK_DRIVER_ID_MESA_VENUS:
                driverIdLabel = "VK_DRIVER_ID_MESA_VENUS";
                break;
            case VK12.VK_DRIVER_ID_MESA_DOZEN:
                driverIdLabel = "VK_DRIVER_ID_MESA_DOZEN";
                break;
            case VK12.VK_DRIVER_ID_MESA_NVK:
                driverIdLabel = "VK_DRIVER_ID_MESA_NVK";
                break;
            case VK12.VK_DRIVER_ID_IMAGINATION_OPEN_SOURCE_MESA:
                driverIdLabel = "VK_DRIVER_ID_IMAGINATION_OPEN_SOURCE_MESA";
                break;
            case VK12.VK_DRIVER_ID_MESA_HONEYKRISP:
                driverIdLabel = "VK_DRIVER_ID_MESA_HONEYKRISP";
                break;
            case VK12.VK_DRIVER_ID_VULKAN_SC_EMULATION_ON_VULKAN:
                driverIdLabel = "VK_DRIVER_ID_VULKAN_SC_EMULATION_ON_VULKAN";
                break;
            case VK12.VK_DRIVER_ID_MESA_KOSMICKRISP:
                driverIdLabel = "VK_DRIVER_ID_MESA_KOSMICKRISP";
                break;
            default:
                // Unlisted ids do not start with the VK_DRIVER_ID_ prefix, so the case conversion
                // below leaves this hex label unchanged.
                driverIdLabel = "Unknown Driver Id 0x" + Integer.toHexString(props12.driverID());
                break;
        }
        // The prefix is stripped and the rest is converted, so VK_DRIVER_ID_MESA_RADV is logged as
        // MesaRadv.
        if (driverIdLabel.startsWith("VK_DRIVER_ID_")) {
            driverIdLabel = CaseConverter
                    .convert(Strings.CI.removeStart(driverIdLabel, "VK_DRIVER_ID_"));
        }
        debugPrint("Device ID: {}, Vendor ID: {}, Driver Id: 0x{}", deviceIdString, vendorIdString, driverIdLabel);
        debugPrint("Driver Version : {}", driverVersionString);
        debugPrint("Driver Name : {}, Driver Info: {}", props12.driverNameString(), props12.driverInfoString());
    }

    /**
     * Converts UPPER_UNDERSCORE to UpperCamel, so DISCRETE_GPU becomes DiscreteGpu.
     */
    private static final Converter<String, String> CaseConverter = CaseFormat.UPPER_UNDERSCORE
            .converterTo(CaseFormat.UPPER_CAMEL);

    // score higher is better
    private static int score(VkPhysicalDevice device, MemoryStack stack) {
        // Returns -1 for a device that cannot be used, which keeps it out of the rankings.
        // Otherwise the device score depends only on the device type.
        VkPhysicalDeviceProperties deviceCaps = VkPhysicalDeviceProperties.calloc(stack);
        // Name, API version, driver and limits are logged before the feature checks, so devices
        // that are later rejected still appear in the log.
        VK10.vkGetPhysicalDeviceProperties(device, deviceCaps);

        debugPrint("Testing: {}", deviceCaps.deviceNameString());
        debugPrint("Api version: {}", APIVersionToString(deviceCaps.apiVersion()));
        debugDriver(device, deviceCaps, stack);
        String deviceTypeLabel;
        // This label only feeds the log; the scoring switch further down reads deviceType again.
        switch (deviceCaps.deviceType()) {
            case VK10.VK_PHYSICAL_DEVICE_TYPE_OTHER:
                deviceTypeLabel = "VK_PHYSICAL_DEVICE_TYPE_OTHER";
                break;
            case VK10.VK_PHYSICAL_DEVICE_TYPE_INTEGRATED_GPU:
                deviceTypeLabel = "VK_PHYSICAL_DEVICE_TYPE_INTEGRATED_GPU";
                break;
            case VK10.VK_PHYSICAL_DEVICE_TYPE_DISCRETE_GPU:
                deviceTypeLabel = "VK_PHYSICAL_DEVICE_TYPE_DISCRETE_GPU";
                break;
            case VK10.VK_PHYSICAL_DEVICE_TYPE_VIRTUAL_GPU:
                deviceTypeLabel = "VK_PHYSICAL_DEVICE_TYPE_VIRTUAL_GPU";
                break;
            case VK10.VK_PHYSICAL_DEVICE_TYPE_CPU:
                deviceTypeLabel = "VK_PHYSICAL_DEVICE_TYPE_CPU";
                break;
            default:
                deviceTypeLabel = "Unknown 0x" + Integer.toHexString(deviceCaps.deviceType());
                break;
        }
        // The test omits the trailing underscore, but every listed label has it, so removeStart
        // strips the full prefix. For example, INTEGRATED_GPU becomes IntegratedGpu. Unknown types
        // keep their hex label.
        if (deviceTypeLabel.startsWith("VK_PHYSICAL_DEVICE_TYPE")) {
            deviceTypeLabel = CaseConverter
                    .convert(Strings.CI.removeStart(deviceTypeLabel, "VK_PHYSICAL_DEVICE_TYPE_"));
        }
        debugPrint("Device type: {}", deviceTypeLabel);
        debugPrint("Max Work Group Count: {}, Max Work Group Invocations: {}, Max Work Group Size: {}",
                fromBuffer(deviceCaps.limits().maxComputeWorkGroupCount()),
                deviceCaps.limits().maxComputeWorkGroupInvocations(),
                fromBuffer(deviceCaps.limits().maxComputeWorkGroupSize()));
        // The int16 and int64 flags live in the core 1.0 features struct; calloc zeroes it before
        // the driver fills it in.
        VkPhysicalDeviceFeatures deviceFeatures = VkPhysicalDeviceFeatures.calloc(stack);
        VK10.vkGetPhysicalDeviceFeatures(device, deviceFeatures);
        // 16-bit and 64-bit shader integers are required.
        if (!deviceFeatures.shaderInt16() || !deviceFeatures.shaderInt64()) {
            return -1;
        }

        // The int8 flag exists only in the Vulkan 1.2 feature struct, so it is queried through the
        // features2 pNext chain.
        VkPhysicalDeviceVulkan12Features deviceFeatures12 = VkPhysicalDeviceVulkan12Features.calloc(stack)
                .sType$Default();
        VkPhysicalDeviceFeatures2 deviceFeatures2 = VkPhysicalDeviceFeatures2.calloc(stack).sType$Default()
                .pNext(deviceFeatures12);
        VK11.vkGetPhysicalDeviceFeatures2(device, deviceFeatures2);
        // Int8 is checked last, so a device already rejected for int16 or int64 never issues the
        // features2 query.
        if (!deviceFeatures12.shaderInt8()) {
            return -1;
        }
        // A discrete GPU scores 10000, an integrated GPU 1000 and everything else 0. Combined with
        // queue scores, a discrete GPU with a graphics queue (11000) ties an integrated GPU with a
        // compute-only queue (11000).
        int typeScoreBase;
        switch (deviceCaps.deviceType()) {
            case VK10.VK_PHYSICAL_DEVICE_TYPE_INTEGRATED_GPU:
                typeScoreBase = 1000;
                break;
            case VK10.VK_PHYSICAL_DEVICE_TYPE_DISCRETE_GPU:
                typeScoreBase = 10000;
                break;
            default:
                typeScoreBase = 0;
                break;
        }
        // Only the device type sets the base score. Limits and API version are logged but not
        // scored, so two discrete GPUs score alike and the queue family and enumeration order
        // decide between them.
        return typeScoreBase;
    }

    /**
     * A family without compute returns -1 and is skipped. A compute-only family scores 10000 and a
     * compute family that also does graphics scores 1000, so a dedicated compute queue is
     * preferred.
     */
    private static int score(VkQueueFamilyProperties properties) {
        // A family with COMPUTE and TRANSFER flags passes this check and, lacking the graphics
        // bit, scores 10000.
        if (!hasBit(properties.queueFlags(), VK10.VK_QUEUE_COMPUTE_BIT)) {
            return -1;
        }
        if (hasBit(properties.queueFlags(), VK10.VK_QUEUE_GRAPHICS_BIT)) {
            return 1000;
        } else {
            return 10000;
        }
    }

    /**
     * Returns the chosen device paired with its chosen queue family index. It throws
     * RuntimeException when there are no devices, or when no device and family pair passes both
     * scores.
     */
    public static ObjectIntPair<VkPhysicalDevice> getPhysicalDevice(MemoryStack stack, VkInstance instance) {
        // Standard two-call enumeration: the first call fetches the count, the second fills the
        // handles.
        IntBuffer ibuffer = stack.ints(0);
        // Passing a null pointer buffer makes this call write only the device count into ibuffer.
        VK10.vkEnumeratePhysicalDevices(instance, ibuffer, null);
        // Zero devices are reported here, before any pointer buffer is allocated.
        if (ibuffer.get(0) == 0) {
            throw new RuntimeException("Could not find any physical devices");
        }
        PointerBuffer dbuffer = stack.mallocPointer(ibuffer.get(0));
        // ibuffer now holds dbuffer's capacity, and the driver writes up to that many handles into
        // dbuffer.
        VK10.vkEnumeratePhysicalDevices(instance, ibuffer, dbuffer);
        // Each usable queue family of each device is its own candidate, keyed by the device and
        // the family index.
        var deviceRankings = new Object2IntArrayMap<ObjectIntPair<VkPhysicalDevice>>();
        for (int i = 0; i < dbuffer.capacity(); i++) {
            // The raw handle is wrapped together with its instance so LWJGL can resolve the
            // instance-level functions used in later calls.
            VkPhysicalDevice device = new VkPhysicalDevice(dbuffer.get(i), instance);
            int deviceScore = score(device, stack);
            if (deviceScore < 0) {
                // The queue families of a rejected device are never queried, so it adds no
                // candidates.
                continue;
            }
            IntBuffer qfamCount = stack.ints(0);
            VK10.vkGetPhysicalDeviceQueueFamilyProperties(device, qfamCount, null);
            // malloc leaves the structs uninitialised, which is fine because the second query
            // fills each of the counted entries.
            VkQueueFamilyProperties.Buffer qFams = VkQueueFamilyProperties.malloc(qfamCount.get(0), stack);
            VK10.vkGetPhysicalDeviceQueueFamilyProperties(device, qfamCount, qFams);
            for (int j = 0; j < qFams.capacity(); j++) {
                int queueScore = score(qFams.get(j));
                if (queueScore < 0)
                    continue;
                // For example, a discrete GPU (10000) with a compute-only family (10000) sums to
                // 20000, the highest possible. An integrated GPU with a graphics-and-compute
                // family sums to 2000.
                deviceRankings.put(ObjectIntPair.of(device, j), deviceScore + queueScore);
            }
        }
        // Reached when every device failed the feature checks or had no family with compute
        // support.
        if (deviceRankings.isEmpty()) {
            throw new RuntimeException("No physical device capable of running compute shaders was found");
        }
        // The highest device-plus-queue score wins. The returned pair's int is the chosen queue
        // family index.
        var best = deviceRankings.object2IntEntrySet().stream()
                .max((a, b) -> Integer.compare(a.getIntValue(), b.getIntValue())).get().getKey();
        // On a tie, Stream.max keeps the earlier entry, and the array map iterates in insertion
        // order. Among equal sums, the lowest device index wins, then the lowest family index.
        // Properties are queried again here only to log the chosen device's name.
        VkPhysicalDeviceProperties deviceCaps = VkPhysicalDeviceProperties.calloc(stack);
        VK10.vkGetPhysicalDeviceProperties(best.first(), deviceCaps);
        GPULandServer.LOGGER.info("Selected Physical Device: {}", deviceCaps.deviceNameString());

        return best;
    }
}
