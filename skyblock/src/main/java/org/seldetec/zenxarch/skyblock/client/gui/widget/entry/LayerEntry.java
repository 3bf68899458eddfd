/*
 * Editable row for one layer: a LayerIcon whose events move the row up or down, a block-id text
 * field, a thickness text field and a remove button. They sit left to right in a horizontal layout
 * with 4-pixel spacing. Edits go into a FlatblockLayer built from the given layer, and getValue
 * reads the edited layer back. The block field takes whatever width the other widgets leave each
 * time the row is drawn.
 */
package org.seldetec.zenxarch.skyblock.client.gui.widget.entry;

import java.util.function.Consumer;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_3229;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_342;
import net.minecraft.class_364;
import net.minecraft.class_4185;
import net.minecraft.class_7923;
import net.minecraft.class_8021;
import net.minecraft.class_8667;

import org.seldetec.zenxarch.skyblock.client.gui.data.FlatblockLayer;
import org.seldetec.zenxarch.skyblock.client.gui.widget.icon.LayerIcon;

@Environment(EnvType.CLIENT)
public class LayerEntry extends DimensionListEntry {
	private final LayerIcon icon;
	private final class_342 blockText;
	private final class_342 thicknessText;
	private final class_4185 removeButton;
	private final FlatblockLayer layer;
	private final class_8667 layout = class_8667.method_52742();

	public LayerEntry(class_3229 layer, Consumer<LayerEntry> onRemove, Consumer<LayerEntry> moveUp, Consumer<LayerEntry> moveDown) {
		this.layer = new FlatblockLayer(layer);
		// The block field starts with the block's registry id string.
		String layerBlockName = class_7923.field_41175.method_47983(layer.method_14286().method_26204()).method_55840();
		method_73383(ITEM_HEIGHT);
		icon = new LayerIcon(0, 0, 18, 18, class_2561.method_30163(""), layer.method_14286());
		icon.events(() -> moveUp.accept(this),
				() -> moveDown.accept(this));
		addElement(icon);
		blockText = new class_342(textRenderer,
				method_25368(),
				method_73384(),
				class_2561.method_30163(""));
		blockText.method_1852(layerBlockName);
		blockText.method_1868(0xFFE0E0E0);
		blockText.method_1863(this::updateBlockText);
		blockText.method_1883(0, false);
		addSelectable(blockText);
		thicknessText = new class_342(textRenderer,
				(textRenderer.method_1727("9999 ") + 6),
				method_73384(),
				class_2561.method_30163(""));
		thicknessText.method_1852(String.valueOf(layer.method_14289()));
		thicknessText.method_1868(0xFFE0E0E0);
		thicknessText.method_1890(this.layer::updateThickness);
		thicknessText.method_1883(0, false);
		addSelectable(thicknessText);
		removeButton = class_4185
				.method_46430(class_2561.method_30163("X"), widget -> onRemove.accept(this))
				.method_46437((textRenderer.method_1727("X") + 10) , method_73384())
				.method_46431();
		addSelectable(removeButton);
		// Widgets join the layout in the order they were added; every child must be a class_8021,
		// or this cast throws.
		for (class_364 c : method_25396()) {
			layout.method_52736((class_8021) c);
		}
		layout.method_52735(4);
	}

	private void updateBlockText(String newString) {
		// Red text marks a string that updateBlock rejects; the icon is refreshed from getBlock in
		// either case.
		blockText.method_1868(layer.updateBlock(newString) ? 0xFFE0E0E0 : 0xffff0000);
		icon.setIcon(layer.getBlock());
	}

	@Override
	public void method_25343(class_332 context, int mouseX, int mouseY, boolean hovered, float deltaTicks) {
		{
			int widthOfOtherElements = 0;
			for (class_364 c : method_25396()) {
				// Example: if the icon, thickness field and button are 18, 40 and 20 wide, this
				// sums 22 + 44 + 24 = 90, so a 300-wide row gives the block field 300 - 90 - 4 =
				// 206.
				if (c == blockText || !(c instanceof class_8021 w)) continue;
				widthOfOtherElements += w.method_25368() + 4;
			}
			blockText.method_25358(method_73387() - widthOfOtherElements - 4);
		}
		// The layout is moved to the row's origin and arranged on every draw, so the widgets
		// follow the row whenever its position changes.
		layout.method_48229(method_73380(), method_73382());
		layout.method_48222();
		icon.updateDimensions(this);
		for (class_364 child : method_25396()) {
			// Only class_339 children are drawn here.
			if (child instanceof class_339 w) {
				w.method_25394(context, mouseX, mouseY, deltaTicks);
			}
		}
	}

	public class_3229 getValue() {
		return layer.get();
	}
}
