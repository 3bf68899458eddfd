/*
 * Header row for one dimension. It draws an item icon taken from the generator settings, the
 * dimension key as text, and a right-aligned button that asks the owning list to add a layer under
 * this dimension. The positions of all three are recomputed from the row each time it is drawn.
 */
package org.seldetec.zenxarch.skyblock.client.gui.widget.entry;

import java.util.function.Consumer;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_5284;
import net.minecraft.class_5321;
import net.minecraft.class_5363;
import net.minecraft.class_6880;
import net.minecraft.class_7919;

import org.seldetec.zenxarch.skyblock.client.gui.widget.icon.ItemStackIcon;

@Environment(EnvType.CLIENT)
public class DimensionEntry extends DimensionListEntry {
    public final class_5321<class_5363> key;
    final ItemStackIcon icon;
    final class_4185 button;

    public DimensionEntry(class_5321<class_5363> key, class_6880<class_5284> generatorSettings, Consumer<DimensionEntry> addLayer) {
        this.key = key;
        icon = new ItemStackIcon(this.method_46426(), this.method_46427(), 18, 18, class_2561.method_30163(""), generatorSettings.comp_349().comp_475());
        button = class_4185
                .method_46430(class_2561.method_30163("Add entry"), widget -> addLayer.accept(this))
                .method_46437((textRenderer.method_1727("Add Entry")) + 10, 20)
                .method_46436(class_7919.method_47407(class_2561.method_30163("Add new flatblock layer")))
                .method_46431();
        // Only the button is registered through addSelectable; the icon is drawn but is not added
        // to the row's children.
        addSelectable(button);
    }

    @Override
    public void method_25343(class_332 context, int mouseX, int mouseY, boolean hovered, float deltaTicks) {
        icon.method_48229(method_73380(), method_73382());
        icon.method_25394(context, mouseX, mouseY, deltaTicks);
        class_2561 text = class_2561.method_30163(key.method_29177().toString());
        // The text starts after the 18-pixel icon plus a 5-pixel gap.
        context.method_27535(textRenderer, text, method_73380() + 18 + 5, method_73385() - 4, 0xFFFFFFFF);
        // Keeps 4 pixels between the button and the row's right edge.
        button.method_46421(method_73389() - button.method_25368() - 4);
        button.method_46419(method_73382());
        button.method_25394(context, mouseX, mouseY, deltaTicks);
    }
}
