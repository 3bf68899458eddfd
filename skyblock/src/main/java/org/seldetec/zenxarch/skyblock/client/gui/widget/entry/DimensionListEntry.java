/*
 * Base row for the dimension list, holding each row's input children and its selectable widgets in
 * two lists. addElement puts a widget in children only, while addSelectable puts it in both.
 * ITEM_HEIGHT sets the height of every row, and textRenderer is shared with subclasses for
 * measuring and drawing text.
 */
package org.seldetec.zenxarch.skyblock.client.gui.widget.entry;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;
import it.unimi.dsi.fastutil.objects.ObjectList;

import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_364;
import net.minecraft.class_4265;
import net.minecraft.class_6379;

@Environment(EnvType.CLIENT)
public abstract class DimensionListEntry extends class_4265.class_4266<DimensionListEntry> {
	/**
	 * Rows are 24 pixels tall; the list passes this to its parent constructor, and LayerEntry sets
	 * it on itself.
	 */
	public static final int ITEM_HEIGHT = 24;
    private ObjectList<class_364> children = new ObjectArrayList<>();
    private ObjectList<class_6379> selectable = new ObjectArrayList<>();
    protected final class_327 textRenderer = class_310.method_1551().field_1772;

    @Override
    public List<? extends class_364> method_25396() {
        return children;
    }

    @Override
    public List<? extends class_6379> method_37025() {
        return selectable;
    }
    protected void addElement(class_364 element) {
        children.add(element);
    }

    protected <T extends class_6379 & class_364> void addSelectable(T selectable) {
        children.add(selectable);
        this.selectable.add(selectable);
    }
}
