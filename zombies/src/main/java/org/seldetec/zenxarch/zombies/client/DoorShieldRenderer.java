/*
 * Draws the worn item stack as armor on a client-side biped model. Each call refills the shared
 * render state from the stack, then applies a transform taken from contextModel to the matrices.
 * It then adds a fixed offset, a 180-degree turn and a mirrored scale before the state is
 * submitted to the command queue.
 */
package org.seldetec.zenxarch.zombies.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.rendering.v1.ArmorRenderer;
import net.minecraft.class_10034;
import net.minecraft.class_10444;
import net.minecraft.class_11659;
import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1799;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_4608;
import net.minecraft.class_572;
import net.minecraft.class_7833;
import net.minecraft.class_811;

@Environment(EnvType.CLIENT)
public class DoorShieldRenderer implements ArmorRenderer {

    /**
     * One instance is reused for every call, so its contents are whatever the method_65598 call in
     * render last wrote into it.
     */
    private class_10444 state = new class_10444();

    @Override
    public void render(class_4587 matrices,
    class_11659 orderedRenderCommandQueue,
    class_1799 stack,
    class_10034 bipedEntityRenderState,
    class_1304 slot,
    int light,
    class_572<class_10034> contextModel) {
        // Paired with method_22909 at the end, so the translate, rotate and scale below stay local
        // to this call and don't shift later rendering.
        matrices.method_22903();
        class_310 client = class_310.method_1551();
        client.method_65386().method_65598(
            state,
            stack,
            class_811.field_4316,
            client.field_1687,
            null,
            light
        );

        contextModel.method_63512().method_22703(matrices);
        matrices.method_46416(0f, 1.3f, -1.48f);
        matrices.method_22907(class_7833.field_40716.rotationDegrees(180f));
        // Negating Y and Z mirrors the item on those axes while enlarging it 1.75 times on all
        // three.
        matrices.method_22905(1.75f, -1.75f, -1.75f);
        // This relies on `state` having been filled by method_65598 above in this same call.
        state.method_65604(matrices, orderedRenderCommandQueue, light, class_4608.field_21444, bipedEntityRenderState.field_61821);
        matrices.method_22909();
    }

    @Override
    public boolean shouldRenderDefaultHeadItem(class_1309 entity, class_1799 stack) {
        // Returning false keeps Fabric API from also drawing the stack's default head rendering,
        // so only this renderer's output appears.
        return false;
    }
}
