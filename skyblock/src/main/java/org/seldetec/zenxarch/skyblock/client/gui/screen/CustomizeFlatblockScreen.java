/*
 * Lets the user edit the layer stacks of each dimension and hands the edits back to the parent
 * class_525. The constructor loads the options holder's dimension map into a DimensionListWidget.
 * Done registers a DimensionOptionsModifier with the parent; Cancel only returns, so no edit
 * reaches it. The modifier keeps a reference to the list, so layers are read from it when apply
 * runs, not when Done is pressed.
 */
package org.seldetec.zenxarch.skyblock.client.gui.screen;

import it.unimi.dsi.fastutil.objects.Object2ObjectMaps;
import it.unimi.dsi.fastutil.objects.Object2ObjectOpenHashMap;

import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_2794;
import net.minecraft.class_3232;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_5244;
import net.minecraft.class_525;
import net.minecraft.class_5321;
import net.minecraft.class_5363;
import net.minecraft.class_5455;
import net.minecraft.class_7193;
import net.minecraft.class_7723;
import net.minecraft.class_8132;
import net.minecraft.class_8667;

import org.seldetec.zenxarch.skyblock.client.gui.widget.DimensionListWidget;
import org.seldetec.zenxarch.skyblock.gen.FlatblockChunkGenerator;

@Environment(EnvType.CLIENT)
public class CustomizeFlatblockScreen extends class_437 {
	final class_525 parent;
	public final Map<class_5321<class_5363>, class_5363> dimensions;
	private final DimensionListWidget list;
	private final class_8132 layout;
	private final class_4185 doneButton;
	private final class_4185 cancelButton;

	public CustomizeFlatblockScreen(class_525 createWorldScreen, class_3232 defaultFlatLevel, class_7193 optionsHolder) {
		super(class_2561.method_30163("Customize Flatblock"));
		this.parent = createWorldScreen;
		this.dimensions = optionsHolder.comp_1028()
			.comp_1014();
		list = new DimensionListWidget(this);
		// Every dimension's generator must be a FlatblockChunkGenerator; any other generator makes
		// this cast throw ClassCastException while the screen is being built.
		dimensions.forEach((key, value) -> list.addDimension(key, (FlatblockChunkGenerator) value.comp_1013()));
		doneButton = class_4185.method_46430(class_5244.field_24334, button -> {
			parent.method_48657().method_48700(new DimensionOptionsModifier(list));
			method_25419();
		}).method_46431();
		cancelButton = class_4185.method_46430(class_5244.field_24335, button -> method_25419()).method_46431();
		layout = new class_8132(this, 33, 32);
	}

	@Override
	protected void method_25426() {
		layout.method_57726(field_22785, field_22793);
		layout.method_48999(list);
		class_8667 directionalLayoutWidget = layout.method_48996(class_8667.method_52742().method_52735(8));
		directionalLayoutWidget.method_52736(doneButton);
		directionalLayoutWidget.method_52736(cancelButton);
		layout.method_48222();
		layout.method_48206(child -> {
			this.method_37063(child);
		});
		this.method_48640();
	}

	@Override
	protected void method_48640() {
		// The list is sized to the screen width and fitted to the layout first, so the second
		// method_48222 arranges the layout around the list's new size.
		list.method_57712(this.field_22789, this.layout);
		layout.method_48222();
	}

	public void method_25419() {
		this.field_22787.method_1507(this.parent);
	}
	
	@Environment(EnvType.CLIENT)
	private record DimensionOptionsModifier(DimensionListWidget widget) implements class_7193.class_7195 {

		@Override
		public class_7723 apply(class_5455.class_6890 dynamicRegistryManager,
				class_7723 dimensionRegistryHolder) {
			Map<class_5321<class_5363>, class_5363> options = dimensionRegistryHolder
					.comp_1014();
			Object2ObjectOpenHashMap<class_5321<class_5363>, class_5363> builder
					= new Object2ObjectOpenHashMap<>(options);
			widget.getValue().forEach((key, layers) -> {
				// Every key from the widget must already be in the holder's map; otherwise
				// oldOptions is null and the next line throws.
				class_5363 oldOptions = builder.get(key);
				class_2794 chunkGenerator = oldOptions.comp_1013();
				// Only a FlatblockChunkGenerator takes the new layers; any other generator is
				// kept, and the old entry's comp_1012 is reused either way.
				if (chunkGenerator instanceof FlatblockChunkGenerator flatblockGenerator) {
					chunkGenerator = flatblockGenerator.with(layers);
				} else {
					chunkGenerator = oldOptions.comp_1013();
				}
				builder.put(key, new class_5363(oldOptions.comp_1012(), chunkGenerator));
			});
			return new class_7723(
					Object2ObjectMaps.unmodifiable(builder));
		}
		
	}
}
