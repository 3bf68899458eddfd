// Stand-in for Minecraft's WanderingTraderManager (intermediary class_3990), written for this project.
package net.minecraft;

/** Counts down to a wandering trader's visit and picks where it appears. */
public class class_3990 {
	private final class_5819 random = new class_5820(0L);
	/** spawnTimer, spawnDelay, spawnChance */
	private int field_17728;
	private int field_17729;
	private int field_17730;

	public class_3990(class_5268 properties) {
		field_17728 = 1200;
		field_17729 = 24000;
		field_17730 = 25;
	}

	/** spawn: every 1200 ticks the delay goes down by 1200; at zero it restarts and a visit is tried. */
	public void method_6445(class_3218 world) {
		if (--field_17728 > 0) return;
		field_17728 = 1200;
		field_17729 -= 1200;
		if (field_17729 > 0) return;
		field_17729 = 24000;
		int chance = field_17730;
		field_17730 = Math.clamp(chance + 25, 25, 75);
		if (random.method_43048(100) > chance) return;
		if (method_18018(world)) field_17730 = 25;
	}

	/** trySpawn: one try in ten puts a trader near the world spawn (players are not part of the stand-in). */
	private boolean method_18018(class_3218 world) {
		if (random.method_43048(10) != 0) return false;
		class_2338 pos = method_18017(world, world.method_43126(), 48);
		return world.method_8649(new class_1297(world, pos.method_10263() + 0.5, pos.method_10264(), pos.method_10260() + 0.5));
	}

	/** getNearbySpawnPos: a spot on the surface within range of pos. */
	public class_2338 method_18017(class_4538 world, class_2338 pos, int range) {
		int x = pos.method_10263() + random.method_43048(range * 2) - range;
		int z = pos.method_10260() + random.method_43048(range * 2) - range;
		return new class_2338(x, world.method_8624(class_2902.class_2903.field_13202, x, z), z);
	}
}
