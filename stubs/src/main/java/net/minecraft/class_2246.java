// Stand-in for Minecraft's Blocks (intermediary class_2246), written for this project.
package net.minecraft;

public class class_2246 {
	/** AIR */
	public static final class_2248 field_10124 = new class_2248();
	/** DIRT */
	public static final class_2248 field_10566 = new class_2248();
	/** STONE */
	public static final class_2248 field_10340 = register("stone", new class_2248(), true);
	/** GRASS_BLOCK */
	public static final class_2248 field_10219 = register("grass_block", new class_2248(true, class_3610.EMPTY), true);
	/** BEDROCK */
	public static final class_2248 field_9987 = register("bedrock", new class_2248(), true);
	/** SAND */
	public static final class_2248 field_10102 = register("sand", new class_2248(), true);
	/** WATER */
	public static final class_2248 field_10382 = register("water", new class_2248(false, class_3612.field_15910.method_15785()), false);
	/** LAVA */
	public static final class_2248 field_10164 = register("lava", new class_2248(false, class_3612.field_15908.method_15785()), false);
	/** OBSIDIAN */
	public static final class_2248 field_10540 = register("obsidian", new class_2248(), true);
	/** FIRE */
	public static final class_2248 field_10036 = register("fire", new class_4770(class_4770.class_2251.method_9637()), false);
	/** NETHERRACK */
	public static final class_2248 field_10515 = register("netherrack", new class_2248(), true);
	/** MAGMA_BLOCK */
	public static final class_2248 field_10092 = register("magma_block", new class_2248(), true);
	/** CRIMSON_NYLIUM */
	public static final class_2248 field_22120 = register("crimson_nylium", new class_2248(), true);
	/** WARPED_NYLIUM */
	public static final class_2248 field_22113 = register("warped_nylium", new class_2248(), true);
	/** END_STONE */
	public static final class_2248 field_10471 = register("end_stone", new class_2248(), true);
	/** END_STONE_BRICKS */
	public static final class_2248 field_10462 = register("end_stone_bricks", new class_2248(), true);
	/** END_PORTAL */
	public static final class_2248 field_10027 = register("end_portal", new class_2334(class_4970.class_2251.method_9637()), false);
	/** CAULDRON */
	public static final class_2248 field_10593 = register("cauldron", new class_2248(), true);
	/** LAVA_CAULDRON */
	public static final class_2248 field_27098 = register("lava_cauldron", new class_2248(), false);
	/** OAK_LEAVES */
	public static final class_2248 field_10503 = register("oak_leaves", new class_2248(), true);
	/** POINTED_DRIPSTONE */
	public static final class_2248 field_28048 = register("pointed_dripstone", new class_5689(class_4970.class_2251.method_9637()), true);

	static {
		// Air and dirt are registered only in this block, which runs after every field above, so
		// they come last in the registry's order; in Minecraft, air is the first block registered.
		register("air", field_10124, false);
		register("dirt", field_10566, true);
		register("oak_door", new class_2323(), true);
		register("iron_door", new class_2323(), true);
	}

	/** Registers the block under minecraft:id, with its block item under the same id when it has one. */
	private static class_2248 register(String id, class_2248 block, boolean item) {
		class_2378.method_10230(class_7923.field_41175, class_2960.method_60656(id), block);
		// A block item is registered here together with its block, whereas Minecraft registers
		// block items in its item registry class rather than in this one.
		if (item) class_1792.field_8003.put(block, class_2378.method_10230(class_7923.field_41178, class_2960.method_60656(id), new class_1747(block)));
		return block;
	}
}
