/*
 * Runs the client entrypoints once, then checks which items map to a DoorShieldRenderer in
 * class_970.RENDERERS and how a door worn on the head is submitted for drawing.
 */
package org.seldetec.zenxarch.zombies.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.*;
import org.joml.Matrix4f;
import org.joml.Quaternionf;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ZombiesClientTest {
    /**
     * Resolved when the class loads, so the registry must already hold oak_door or class
     * initialisation fails.
     */
    static final class_1792 DOOR = item("oak_door");

    /**
     * orElseThrow makes a misspelt id fail loudly instead of yielding null.
     */
    static class_1792 item(String id) {
        return class_7923.field_41178.method_10223(class_2960.method_60656(id)).orElseThrow().comp_349();
    }

    /**
     * Runs once for the class, so both tests see the same registrations.
     */
    @BeforeAll
    static void start() {
        FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer.class).forEach(ClientModInitializer::onInitializeClient);
    }

    @Test
    void startRegistersTheRendererForDoorItemsOnly() {
        assertInstanceOf(DoorShieldRenderer.class, class_970.RENDERERS.get(DOOR));
        // Oak and iron doors share one renderer instance, as ZombiesClient builds a single
        // renderer for every door item.
        assertSame(class_970.RENDERERS.get(DOOR), class_970.RENDERERS.get(item("iron_door")));
        assertNull(class_970.RENDERERS.get(item("stone")));
    }

    @Test
    void wornDoorIsDrawnOnceAsAShieldBeforeTheBody() {
        class_310.method_1551().field_1687 = new class_638(-64);
        class_572<class_10034> model = new class_572<>();
        model.body.pivotY = 2;
        model.body.pitch = 0.3f;
        class_10034 state = new class_10034();
        class_1799 door = new class_1799(DOOR);
        state.equipment.put(class_1304.HEAD, door);
        class_4587 matrices = new class_4587();
        class_11659 queue = new class_11659();

        // Both renderers write to the one queue, so exactly one submission means the door is drawn
        // once, not again by the second pass.
        new class_970(model).render(matrices, queue, 15, state);
        new class_976().render(matrices, queue, 15, state, new class_1309(class_310.method_1551().field_1687, 0, 0, 0));

        assertEquals(1, queue.submitted.size());
        class_10444.Draw draw = (class_10444.Draw) queue.submitted.get(0);
        assertSame(door, draw.stack());
        assertSame(class_811.field_4316, draw.displayContext());
        // The pose follows the body: move by its pivotY of 2 pixels (2/16), tilt by its 0.3 pitch,
        // then offset, turn half a circle about Y and scale by 1.75 with y and z flipped.
        Matrix4f expected = new Matrix4f().translate(0, 2 / 16f, 0).rotate(new Quaternionf().rotationX(0.3f))
            .translate(0, 1.3f, -1.48f).rotateY((float) Math.PI).scale(1.75f, -1.75f, -1.75f);
        assertTrue(expected.equals(draw.pose(), 1e-5f), () -> "pose " + draw.pose());
        // One identity entry left shows every push during rendering was popped.
        assertEquals(1, matrices.stack.size());
        assertTrue(new Matrix4f().equals(matrices.stack.peek(), 0f));
    }
}
