/*
 * An editable copy of one flat layer. The constructor copies the block and thickness from a
 * class_3229. The update methods parse text and leave the fields unchanged when they return false.
 * get builds a fresh class_3229 from the current values.
 */
package org.seldetec.zenxarch.skyblock.client.gui.data;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2248;
import net.minecraft.class_2960;
import net.minecraft.class_3229;
import net.minecraft.class_5321;
import net.minecraft.class_7923;
import net.minecraft.class_7924;

@Environment(EnvType.CLIENT)
public class FlatblockLayer {

    private class_2248 block;
    private int thickness;

    public FlatblockLayer(class_3229 layer) {
        this.block = layer.method_14286().method_26204();
        this.thickness = layer.method_14289();
    }

    /**
     * Each call creates a new layer, so later edits do not change layers that were already
     * returned.
     */
    public class_3229 get() {
        return new class_3229(thickness, block);
    }

    public class_2248 getBlock() {
        return this.block;
    }

    /**
     * The block is assigned only after both parsing and registry lookup succeed. Any exception
     * from either step returns false and leaves the old block in place.
     */
    public boolean updateBlock(String value) {
        try {
            class_2960 id = class_2960.method_60654(value);
            block = class_7923.field_41175.method_46747(class_5321.method_29179(class_7924.field_41254, id)).comp_349();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public boolean updateThickness(String value) {
        try {
            int ival = Integer.parseInt(value);
            // Accepts only 1 to 9999. For example, "0", "-3" and "10000" return false, and "abc"
            // fails parsing and also returns false.
            if (ival > 9999 || ival <= 0) return false;
            this.thickness = ival;
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
