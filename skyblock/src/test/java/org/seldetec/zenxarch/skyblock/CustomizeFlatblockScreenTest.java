/*
 * Tests the flat-layer edit screen against a create-world screen whose generator options hold two
 * flat dimensions. Before each test, open builds an overworld with two layers and a nether with
 * one, opens the editor from the provider and grabs its dimension list. The tests then drive
 * buttons, text fields and icons and check the resulting rows, the layer values and the options
 * written back on done or left alone on cancel.
 */
package org.seldetec.zenxarch.skyblock;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.class_11909;
import net.minecraft.class_1799;
import net.minecraft.class_2246;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3229;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_525;
import net.minecraft.class_5321;
import net.minecraft.class_5363;
import net.minecraft.class_5455;
import net.minecraft.class_7193;
import net.minecraft.class_7723;
import net.minecraft.class_7924;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.seldetec.zenxarch.skyblock.client.gui.CustomizeFlatblockScreenProvider;
import org.seldetec.zenxarch.skyblock.client.gui.screen.CustomizeFlatblockScreen;
import org.seldetec.zenxarch.skyblock.client.gui.widget.DimensionListWidget;
import org.seldetec.zenxarch.skyblock.client.gui.widget.entry.DimensionEntry;
import org.seldetec.zenxarch.skyblock.client.gui.widget.entry.DimensionListEntry;
import org.seldetec.zenxarch.skyblock.client.gui.widget.entry.LayerEntry;
import org.seldetec.zenxarch.skyblock.client.gui.widget.icon.LayerIcon;
import org.seldetec.zenxarch.skyblock.gen.FlatblockChunkGenerator;

class CustomizeFlatblockScreenTest {
	/**
	 * Dimension keys built the same way the game's registry keys are, so that map lookups on the
	 * edited options find the same entries.
	 */
	static final class_5321<class_5363> OVERWORLD = key("overworld");
	static final class_5321<class_5363> NETHER = key("the_nether");
	final class_310 client = class_310.method_1551();
	class_525 parent;
	CustomizeFlatblockScreen screen;
	DimensionListWidget list;

	static class_5321<class_5363> key(String id) {
		return class_5321.method_29179(class_5321.method_29180(class_2960.method_60656("dimension")), class_2960.method_60656(id));
	}

	/**
	 * Decodes a flatblock generator with no layers and then swaps in the given ones through with.
	 * The dimension type is passed as null, since the screen only looks at the generator.
	 */
	static class_5363 flat(String settings, class_3229... layers) {
		return new class_5363(null, WorldGenTest.generator(FlatblockChunkGenerator.CODEC, com.google.gson.JsonParser.parseString(
				"{\"settings\": \"minecraft:" + settings + "\", \"layers\": []}").getAsJsonObject()).with(List.of(layers)));
	}

	@BeforeEach
	void open() {
		// Opens the create-world screen so that client.field_1755 holds it. The test below expects
		// the skyblock preset to be selected at this point.
		class_525.method_64368(client);
		parent = (class_525) client.field_1755;
		// A LinkedHashMap keeps the overworld before the nether, which fixes the row order that
		// every index below depends on: 0 is the overworld header, 1 and 2 are its layers, 3 is
		// the nether header, 4 is its layer.
		Map<class_5321<class_5363>, class_5363> dimensions = new LinkedHashMap<>();
		dimensions.put(OVERWORLD, flat("overworld", new class_3229(1, class_2246.field_9987), new class_3229(3, class_2246.field_10566)));
		dimensions.put(NETHER, flat("nether", new class_3229(2, class_2246.field_10515)));
		Map<class_5321<?>, class_2378<?>> registries = new LinkedHashMap<>();
		// Three empty registries are enough for the options holder the screen reads.
		for (var registry : List.of(class_7924.field_41236, class_7924.field_41248, class_7924.field_41245)) registries.put(registry, new class_2378<>());
		parent.method_48657().generatorOptionsHolder = new class_7193(new class_7723(dimensions), new class_5455.class_6890(registries));
		screen = (CustomizeFlatblockScreen) new CustomizeFlatblockScreenProvider().createEditScreen(parent, parent.method_48657().generatorOptionsHolder);
		client.method_1507(screen);
		// The dimension list is the screen's first child; index 1 is taken as done and index 2 as
		// cancel in the tests below.
		list = (DimensionListWidget) screen.children.getFirst();
	}

	List<DimensionListEntry> rows() {
		return list.method_25396();
	}

	LayerEntry layer(int row) {
		return (LayerEntry) rows().get(row);
	}

	<T> T child(DimensionListEntry entry, int index) {
		// The cast is unchecked. Within a layer row, index 0 is the icon, 1 the block field, 2 the
		// thickness field and 3 the remove button, going by how the tests use them.
		return (T) entry.method_25396().get(index);
	}

	@Test
	void openingTheCreateWorldScreenSelectsSkyblock() {
		assertSame(SkyblockWorldPresets.SKYBLOCK, parent.method_48657().preset);
	}

	@Test
	void listsAHeaderPerDimensionAndARowPerLayerAndAddsAirLayers() {
		assertEquals(List.of(DimensionEntry.class, LayerEntry.class, LayerEntry.class, DimensionEntry.class, LayerEntry.class),
				rows().stream().map(Object::getClass).toList());
		// Pressing the first header's button adds a layer of thickness 1. The new row lands at
		// index 3 and pushes the nether header to index 4; a second press on the nether header
		// brings the list from 6 to 7 rows.
		this.<class_4185>child(rows().getFirst(), 0).method_25306();
		assertInstanceOf(DimensionEntry.class, rows().get(4));
		assertEquals(class_2246.field_10124, layer(3).getValue().method_14286().method_26204());
		assertEquals(1, layer(3).getValue().method_14289());
		this.<class_4185>child(rows().get(4), 0).method_25306();
		assertEquals(7, rows().size());
	}

	@Test
	void blockAndThicknessFieldsTakeOnlyValidValues() {
		class_342 block = child(layer(1), 1);
		// An unknown id turns the text red and leaves the layer's block unchanged, so a half-typed
		// name never reaches the layer.
		block.method_1852("minecraft:no_such_block");
		assertEquals(0xffff0000, block.editableColor);
		assertSame(class_2246.field_9987, layer(1).getValue().method_14286().method_26204());
		block.method_1852("minecraft:stone");
		assertEquals(0xFFE0E0E0, block.editableColor);
		assertSame(class_2246.field_10340, layer(1).getValue().method_14286().method_26204());
		class_332 drawn = new class_332();
		// Rendering records each drawn item stack. The second one is expected to be the edited
		// layer's block as an item, which shows the icon follows the field.
		list.method_25394(drawn, 0, 0, 0);
		assertSame(class_2246.field_10340.method_8389(), drawn.drawn.stream().filter(class_1799.class::isInstance).map(s -> ((class_1799) s).method_7909()).toList().get(1));

		class_342 thickness = child(layer(1), 2);
		// Each of these is refused and the text stays at "1": zero, non-numbers, 10000 and
		// negatives. This means the accepted range is 1 to 9999, and the next line shows 9999 is
		// taken.
		for (String refused : List.of("0", "abc", "10000", "-2")) thickness.method_1852(refused);
		assertEquals("1", thickness.method_1882());
		thickness.method_1852("9999");
		assertEquals(9999, layer(1).getValue().method_14289());
	}

	@Test
	void rowsAreRemovedAndMovedUpAndDown() {
		// A render is needed first so the icons get positions that the clicks below can aim at.
		list.method_25394(new class_332(), 0, 0, 0);
		LayerIcon icon = child(layer(2), 0);
		// Clicking 1 pixel into the top of the second layer's icon swaps it with the one before
		// it. Clicking 10 pixels down on the first layer's icon moves it back after the next one.
		icon.method_25348(new class_11909(icon.method_46426() + 1, icon.method_46427() + 1), false);
		assertSame(class_2246.field_10566, layer(1).getValue().method_14286().method_26204());
		list.method_25394(new class_332(), 0, 0, 0);
		icon = child(layer(1), 0);
		icon.method_25348(new class_11909(icon.method_46426() + 1, icon.method_46427() + 10), false);
		assertSame(class_2246.field_9987, layer(1).getValue().method_14286().method_26204());
		// The remove button drops the row, so 5 rows become 4 and the following layer moves up to
		// index 1.
		this.<class_4185>child(layer(1), 3).method_25306();
		assertEquals(4, rows().size());
		assertSame(class_2246.field_10566, layer(1).getValue().method_14286().method_26204());
	}

	@Test
	void doneGivesEveryDimensionAFlatblockGeneratorWithTheEditedLayers() {
		// Row 4 is the nether's only layer. Its thickness is set to 5 before done is pressed.
		this.<class_342>child(layer(4), 2).method_1852("5");
		((class_4185) screen.children.get(1)).method_25306();
		assertSame(parent, client.field_1755);
		// Done writes a new options holder to the parent. The nether generator carries the edit,
		// while the overworld keeps its two layers.
		Map<class_5321<class_5363>, class_5363> dimensions = parent.method_48657().generatorOptionsHolder.comp_1028().comp_1014();
		FlatblockChunkGenerator nether = (FlatblockChunkGenerator) dimensions.get(NETHER).comp_1013();
		assertEquals(5, nether.getLayers().getFirst().method_14289());
		assertSame(class_2246.field_10515, nether.getLayers().getFirst().method_14286().method_26204());
		assertEquals(2, ((FlatblockChunkGenerator) dimensions.get(OVERWORLD).comp_1013()).getLayers().size());
	}

	@Test
	void cancelClosesAndChangesNothing() {
		// Cancel is expected to leave the very same holder instance in place, not an equal copy,
		// so edits made in the screen never leak back.
		class_7193 before = parent.method_48657().generatorOptionsHolder;
		this.<class_342>child(layer(1), 1).method_1852("minecraft:sand");
		((class_4185) screen.children.get(2)).method_25306();
		assertSame(parent, client.field_1755);
		assertSame(before, parent.method_48657().generatorOptionsHolder);
	}
}
