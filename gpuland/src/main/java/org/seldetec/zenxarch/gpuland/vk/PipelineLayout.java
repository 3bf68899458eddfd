/*
 * Builds a compute-only Vulkan pipeline layout: one descriptor set layout whose bindings all share
 * one descriptor type, a pool sized for exactly one set, that single set, and a pipeline layout
 * with one push constant range. The constructor creates these in dependency order, and close
 * destroys them. bind records the push constants and binds the set at index 0 into a command
 * buffer. The set holds no descriptors until DescBindings.writeSets fills it with buffer or image
 * infos, one write per binding.
 */
package org.seldetec.zenxarch.gpuland.vk;

import static org.seldetec.zenxarch.gpuland.vk.GPUUtils.handleError;
import static org.lwjgl.system.MemoryStack.stackPush;
import static org.lwjgl.vulkan.VK10.VK_PIPELINE_BIND_POINT_COMPUTE;
import static org.lwjgl.vulkan.VK10.VK_SHADER_STAGE_COMPUTE_BIT;
import static org.lwjgl.vulkan.VK10.vkAllocateDescriptorSets;
import static org.lwjgl.vulkan.VK10.vkCmdBindDescriptorSets;
import static org.lwjgl.vulkan.VK10.vkCreateDescriptorPool;
import static org.lwjgl.vulkan.VK10.vkCreateDescriptorSetLayout;
import static org.lwjgl.vulkan.VK10.vkCreatePipelineLayout;
import static org.lwjgl.vulkan.VK10.vkDestroyDescriptorPool;
import static org.lwjgl.vulkan.VK10.vkDestroyDescriptorSetLayout;
import static org.lwjgl.vulkan.VK10.vkDestroyPipelineLayout;
import static org.lwjgl.vulkan.VK10.vkUpdateDescriptorSets;

import it.unimi.dsi.fastutil.ints.IntList;

import java.nio.LongBuffer;
import java.util.List;

import org.lwjgl.system.MemoryStack;
import org.lwjgl.vulkan.VkDescriptorBufferInfo;
import org.lwjgl.vulkan.VkDescriptorImageInfo;
import org.lwjgl.vulkan.VkDescriptorPoolCreateInfo;
import org.lwjgl.vulkan.VkDescriptorPoolSize;
import org.lwjgl.vulkan.VkDescriptorSetAllocateInfo;
import org.lwjgl.vulkan.VkDescriptorSetLayoutBinding;
import org.lwjgl.vulkan.VkDescriptorSetLayoutCreateInfo;
import org.lwjgl.vulkan.VkDevice;
import org.lwjgl.vulkan.VkPipelineLayoutCreateInfo;
import org.lwjgl.vulkan.VkPushConstantRange;
import org.lwjgl.vulkan.VkWriteDescriptorSet;

/// Vulkan pipeline layout with a single descriptor set and push constants.
public final class PipelineLayout {

  /**
   * Owns the device that created every handle here; close uses it to destroy them.
   */
  public final GPUInstance instance;

  /// A descriptor set contains the binding point for resources to be used in a pipeline.
  /// Here the resources are bound to the compute shader.
  public final long pipelineLayout, descPool, descSet, descLayout;

  /**
   * Gives the push range size when the layout is created, and records the actual values in bind.
   */
  private final PushConstants pushConstants;

  /**
   * Gives the binding numbers and the shared descriptor type used for both the set layout and the
   * pool size.
   */
  private final DescBindings descBindings;

  public PipelineLayout(GPUInstance device, PushConstants pushConstants, DescBindings dataBuffers) {
    // Every create-info struct comes from this stack frame and is freed when the constructor
    // returns, after Vulkan has read it.
    try (var stack = stackPush()) {
      this.instance = device;
      this.pushConstants = pushConstants;
      this.descBindings = dataBuffers;

      // The set layout must exist before the set can be allocated and before the pipeline layout
      // can reference it.
      descLayout = createDescSetLayout(stack, device, this.descBindings);
      descPool = createDescPool(stack, device, this.descBindings);
      descSet = allocateSet(stack, device, descPool, descLayout);

      pipelineLayout = createLayout(stack, device.device, descLayout, pushConstants);

    }
  }

  /**
   * Destroying the pool also frees the set allocated from it, so the set is never freed on its
   * own.
   */
  public void close() {
    vkDestroyDescriptorPool(instance.device, descPool, null);
    vkDestroyDescriptorSetLayout(instance.device, descLayout, null);
    vkDestroyPipelineLayout(instance.device, pipelineLayout, null);
  }

  /**
   * The push constants are recorded before the set is bound. The set goes to first-set index 0
   * with no dynamic offsets, and the handle buffer comes from the caller's stack.
   */
  public void bind(MemoryStack stack, GPUCommandBuffer cmdBuffer) {
    pushConstants.pushConstants(cmdBuffer, this);
    LongBuffer sets = stack.longs(descSet);
    vkCmdBindDescriptorSets(cmdBuffer.buffer, VK_PIPELINE_BIND_POINT_COMPUTE, pipelineLayout, 0,
        sets, null);

  }

  private static long createDescPool(MemoryStack stack, GPUInstance device,
      DescBindings dataBuffers) {
    // One pool-size entry covers every binding. For example, three bindings give descriptorCount 3
    // of the shared type, and maxSets 1 allows only the set allocated in the constructor.
    VkDescriptorPoolSize.Buffer poolSize = VkDescriptorPoolSize.calloc(1, stack).type(dataBuffers.type())
        .descriptorCount(dataBuffers.bindings().size());
    VkDescriptorPoolCreateInfo poolInfo =
        VkDescriptorPoolCreateInfo.calloc(stack).sType$Default().maxSets(1).pPoolSizes(poolSize);
    LongBuffer pool = stack.callocLong(1);
    handleError(vkCreateDescriptorPool(device.device, poolInfo, null, pool), "Cannot create desc pool");
    return pool.get(0);
  }

  /**
   * Allocates one set with the given layout from the pool. A failed allocation goes to handleError
   * instead of returning a handle.
   */
  public static long allocateSet(MemoryStack stack, GPUInstance device, long descPool, long setLayout) {
    LongBuffer setLayouts = stack.longs(setLayout);
    VkDescriptorSetAllocateInfo allocInfo =
        VkDescriptorSetAllocateInfo.calloc(stack).sType$Default().descriptorPool(descPool).pSetLayouts(setLayouts);
    LongBuffer set = stack.callocLong(1);
    handleError(vkAllocateDescriptorSets(device.device, allocInfo, set), "Cannot allocate desc sets");
    return set.get(0);
  }

  private static long createDescSetLayout(MemoryStack stack, GPUInstance device,
      DescBindings dataBuffers) {
    IntList bindingsList = dataBuffers.bindings();
    int type = dataBuffers.type();

    VkDescriptorSetLayoutBinding.Buffer layoutBindings =
        VkDescriptorSetLayoutBinding.calloc(bindingsList.size(), stack);
    // Entry i takes the binding number at list index i and holds one descriptor visible only to
    // the compute stage.
    for (int i = 0; i < bindingsList.size(); i++) {
      layoutBindings.get(i).binding(bindingsList.getInt(i)).descriptorType(type).descriptorCount(1)
          .stageFlags(VK_SHADER_STAGE_COMPUTE_BIT);
    }

    VkDescriptorSetLayoutCreateInfo setLayoutInfo =
        VkDescriptorSetLayoutCreateInfo.calloc(stack).sType$Default().pBindings(layoutBindings);

    LongBuffer setLayout = stack.callocLong(1);
    handleError(
        vkCreateDescriptorSetLayout(device.device, setLayoutInfo, null, setLayout),
        "Cannot create descriptor set layout");
    return setLayout.get(0);
  }

  private static long createLayout(MemoryStack stack, VkDevice device, long setLayout,
      PushConstants pushConstants) {
    // setLayoutCount 1 matches the single set layout passed in below.
    VkPipelineLayoutCreateInfo layoutInfo =
        VkPipelineLayoutCreateInfo.calloc(stack).sType$Default().setLayoutCount(1);

    LongBuffer setLayouts = stack.longs(setLayout);
    // One range covers bytes 0 up to size() for the compute stage. It must match what
    // pushConstants later records.
    VkPushConstantRange.Buffer pushC = VkPushConstantRange.calloc(1, stack)
        .stageFlags(VK_SHADER_STAGE_COMPUTE_BIT).offset(0).size(pushConstants.size());
    layoutInfo.pPushConstantRanges(pushC).pSetLayouts(setLayouts);

    LongBuffer layout = stack.callocLong(1);
    handleError(vkCreatePipelineLayout(device, layoutInfo, null, layout), "Cannot create layout");
    return layout.get(0);
  }

  public static interface PushConstants {
    public int size();

    public void pushConstants(GPUCommandBuffer cmdBuffer, PipelineLayout layout);
  }

  public static interface DescBindings {
    IntList bindings();

    int type();

    /**
     * The null default means this kind of info is absent, so writeSets skips it for every binding.
     */
    default List<VkDescriptorBufferInfo.Buffer> bufferInfos(MemoryStack stack) {
      return null;
    }

    default List<VkDescriptorImageInfo.Buffer> imageInfos(MemoryStack stack) {
      return null;
    }

    default void writeSets(MemoryStack stack, GPUInstance device, PipelineLayout layout) {
      List<VkDescriptorBufferInfo.Buffer> bufferInfos = bufferInfos(stack);
      List<VkDescriptorImageInfo.Buffer> imageInfos = imageInfos(stack);
      IntList bindings = bindings();
      int type = type();
      VkWriteDescriptorSet.Buffer writeDescSets =
          VkWriteDescriptorSet.calloc(bindings.size(), stack);
      // Both info lists are indexed like bindings, so element i describes binding
      // bindings.getInt(i). A null list, or a null element, leaves that pointer unset for that
      // write.
      for (int i = 0; i < bindings.size(); i++) {
        // descriptorCount 1 means only the first element of each info Buffer is read.
        writeDescSets.get(i).sType$Default().dstSet(layout.descSet).dstBinding(bindings.getInt(i))
            .descriptorCount(1).descriptorType(type);
        if (bufferInfos != null && bufferInfos.get(i) != null)
          writeDescSets.get(i).pBufferInfo(bufferInfos.get(i));
        if (imageInfos != null && imageInfos.get(i) != null)
          writeDescSets.get(i).pImageInfo(imageInfos.get(i));
      }

      // Applies all writes in a single call and passes no descriptor copies.
      vkUpdateDescriptorSets(device.device, writeDescSets, null);
    }
  }

}
