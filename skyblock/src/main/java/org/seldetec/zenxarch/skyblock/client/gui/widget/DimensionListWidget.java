/*
 * Shows each dimension as a DimensionEntry header followed by one LayerEntry per layer, all in one
 * flat entry list, and turns that list back into a per-dimension layer map. headers keeps the
 * header rows in insertion order, and their positions in the entry list mark where each
 * dimension's layers start and end. The entries call back into this class to add, remove and move
 * layer rows, and getValue reads the layers in their current row order.
 */
package org.seldetec.zenxarch.skyblock.client.gui.widget;

import it.unimi.dsi.fastutil.objects.Object2ObjectArrayMap;
import it.unimi.dsi.fastutil.objects.Object2ObjectMap;
import it.unimi.dsi.fastutil.objects.ObjectArrayList;
import it.unimi.dsi.fastutil.objects.ObjectList;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2246;
import net.minecraft.class_310;
import net.minecraft.class_3229;
import net.minecraft.class_3532;
import net.minecraft.class_364;
import net.minecraft.class_4265;
import net.minecraft.class_5321;
import net.minecraft.class_5363;

import org.seldetec.zenxarch.skyblock.client.gui.screen.CustomizeFlatblockScreen;
import org.seldetec.zenxarch.skyblock.client.gui.widget.entry.DimensionEntry;
import org.seldetec.zenxarch.skyblock.client.gui.widget.entry.DimensionListEntry;
import org.seldetec.zenxarch.skyblock.client.gui.widget.entry.LayerEntry;
import org.seldetec.zenxarch.skyblock.gen.FlatblockChunkGenerator;
import org.jspecify.annotations.Nullable;

@Environment(EnvType.CLIENT)
public class DimensionListWidget extends class_4265<DimensionListEntry> {
    private ObjectList<DimensionEntry> headers = new ObjectArrayList<>(3);

    public DimensionListWidget(CustomizeFlatblockScreen parent) {
        // LayerEntry sets the same DimensionListEntry.ITEM_HEIGHT on itself.
        super(class_310.method_1551(), parent.field_22789, parent.field_22790, 0, DimensionListEntry.ITEM_HEIGHT);
    }

    public void addDimension(class_5321<class_5363> key, FlatblockChunkGenerator generator) {
        DimensionEntry entry = new DimensionEntry(key,
                generator.method_41541(),
                this::addNewLayerToDimension);
        headers.add(entry);
        method_25321(entry);
        for (class_3229 layer : generator.getLayers())
            method_25321(newLayerEntry(layer));
    }

    private LayerEntry newLayerEntry(class_3229 layer) {
       return new LayerEntry(layer,
                    entry -> method_25330(
                            entry),
                    this::moveEntryUp, this::moveEntryDown);
    }

    private void moveEntryUp(LayerEntry entry) {
        int idx = method_25396().indexOf(entry);
        // Index 0 is the first header and index 1 is its first layer, so a row at index 1 or lower
        // is not moved up.
        if (idx <= 1) return;
        method_73368(idx - 1, idx);
    }

    private void moveEntryDown(LayerEntry entry) {
        int idx = method_25396().indexOf(entry);
        // The last row has nothing below it, so it stays put.
        if (idx + 1 >= method_25396().size()) return;
        method_73368(idx, idx + 1);
    }

    private void addNewLayerToDimension(DimensionEntry entry) {
        int idx = headers.indexOf(entry);
        // A new layer starts with thickness 1 of block field_10124.
        LayerEntry newEntry = newLayerEntry(new class_3229(1, class_2246.field_10124));
        // The last dimension's layers run to the end of the list, so the row is appended;
        // otherwise it goes at the next header's index, just after this dimension's last layer.
        if (idx + 1 == headers.size()) {
            method_25321(newEntry);
        } else {
            addEntryAt(newEntry, method_25396().indexOf(headers.get(idx + 1)));
        }
    }

    /**
     * Appends the entry, then uses method_73368 on neighbouring pairs to walk it back to index,
     * clamped to 0..method_25340(). Example: if the entry is appended at 7 and index is 4, the
     * calls are (7,6), (6,5), (5,4).
     */
    void addEntryAt(DimensionListEntry entry, int index) {
        int idx = class_3532.method_15340(index, 0, this.method_25340());
        int newIdx = this.method_25321(entry);
        if (idx == newIdx) return;
        for (int i = newIdx; i > idx; i--) {
            method_73368(i, i - 1);
        }
    }

    @Override
    public int method_25322() {
        return 330;
    }

    public Object2ObjectMap<class_5321<class_5363>, ObjectList<class_3229>> getValue() {
        Object2ObjectArrayMap<class_5321<class_5363>, ObjectList<class_3229>> result =
                new Object2ObjectArrayMap<>(headers.size());
        for (int i = 0; i < headers.size(); i++) {
            DimensionEntry dim = headers.get(i);
            // A dimension's layers are the rows after its header up to the next header, or up to
            // the end for the last header. Example: rows [H0, L, L, H1, L] give H0 rows 1 and 2,
            // and H1 row 4.
            int idx = method_25396().indexOf(dim);
            int nextIdx = i + 1 == headers.size() ? method_25396().size() : method_25396().indexOf(headers.get(i + 1));
            ObjectArrayList<class_3229> layers = new ObjectArrayList<>();
            for (int j = idx + 1; j < nextIdx; j++) {
                // The assert checks only when assertions are enabled; otherwise a row that is not
                // a LayerEntry fails at the cast below.
                assert method_25396().get(j) instanceof LayerEntry;
                layers.add(((LayerEntry) method_25396().get(j)).getValue());
            }
            result.put(dim.key, layers);
        }
        return result;
    }

    @Override
    public @Nullable class_364 method_25399() {
        return super.method_25336();
    }
    
}
