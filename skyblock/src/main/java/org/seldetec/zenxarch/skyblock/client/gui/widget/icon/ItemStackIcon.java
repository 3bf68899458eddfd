/*
 * Shows a block state as an item icon inside a clickable widget. The constructor and setIcon both
 * turn a block state into a one-item stack through createItemStackFor and store it, and each draw
 * paints that stored stack two pixels in from the widget's top-left corner.
 */
package org.seldetec.zenxarch.skyblock.client.gui.widget.icon;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_6382;

@Environment(EnvType.CLIENT)
public class ItemStackIcon extends class_339 {
    private class_1799 stack;

    /**
     * Takes the block's item form. When that is the empty item, water and lava states map to their
     * buckets, and any other such block keeps the empty item, so its icon draws nothing.
     */
    private class_1799 createItemStackFor(class_2680 state) {
        class_1792 item = state.method_26204().method_8389();

        // Blocks without an item form fall back to a matching bucket
        if (item == class_1802.field_8162) {
            if (state.method_27852(class_2246.field_10382)) {
                item = class_1802.field_8705;
            } else if (state.method_27852(class_2246.field_10164)) {
                item = class_1802.field_8187;
            }
        }
        return new class_1799(item);
    }

    public ItemStackIcon(int x, int y, int width, int height, class_2561 message, class_2680 state) {
        super(x, y, width, height, message);
        stack = createItemStackFor(state);
    }

    public void setIcon(class_2248 block) {
        // Uses the block's default state, so properties of any particular placed state do not
        // affect the icon.
        stack = createItemStackFor(block.method_9564());
    }

    @Override
    protected void method_48579(class_332 context, int mouseX, int mouseY, float deltaTicks) {
        renderIcon(context, method_46426(), method_46427(), stack);
    }

    @Override
    protected void method_47399(class_6382 builder) {

    }

    private void renderIcon(class_332 context, int x, int y, class_1799 iconItem) {
        // Skips empty stacks, which covers every block without an item form other than water and
        // lava.
        if (!iconItem.method_7960()) {
            context.method_51445(iconItem, x + 2, y + 2);
        }
    }
}
