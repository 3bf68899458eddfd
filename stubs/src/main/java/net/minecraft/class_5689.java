// Stand-in for Minecraft's PointedDripstoneBlock (intermediary class_5689), written for this project.
package net.minecraft;

import java.util.Optional;

/** A one-block dripstone tip hanging from the block above it, which it drips from. */
public class class_5689 extends class_2248 implements class_5688 {
	public class_5689(class_4970.class_2251 settings) {
		super(settings);
	}

	/** The fluid dripping from the block at comp_709, whose state is comp_711. */
	public record class_7381(class_2338 comp_709, class_3611 comp_710, class_2680 comp_711) {
	}

	/** onDestroyedOnLanding: the dripstone breaks (its sound is not part of the stand-in). */
	@Override
	public void method_10129(class_1937 world, class_2338 pos, class_1540 fallingBlockEntity) {
	}

	/**
	 * dripTick: water or lava from the block above drips into the first cauldron below that takes it;
	 * the cauldron's scheduled fill runs at once here.
	 */
	public static void method_33279(class_2680 state, class_3218 world, class_2338 pos, float dripChance) {
		Optional<class_7381> fluid = method_33272(world, pos, state);
		if (fluid.isEmpty()) return;
		class_3611 dripping = fluid.get().comp_710();
		float chance;
		if (dripping == class_3612.field_15910) chance = 0.17578125F;
		else if (dripping == class_3612.field_15908) chance = 0.05859375F;
		else return;
		if (dripChance >= chance) return;
		class_2338 cauldronPos = method_33274(world, pos, dripping);
		if (cauldronPos == null) return;
		world.method_20290(1504, pos, 0);
		if (dripping == class_3612.field_15908) world.method_8501(cauldronPos, class_2246.field_27098.method_9564());
	}

	/** getFluid */
	private static Optional<class_7381> method_33272(class_1937 world, class_2338 pos, class_2680 state) {
		class_2338 source = pos.method_10093(class_2350.field_11036);
		class_2680 sourceState = world.method_8320(source);
		return Optional.of(new class_7381(source, sourceState.method_26227().method_15772(), sourceState));
	}

	/** getCauldronPos: an empty cauldron at most 11 blocks below the tip, with only air between. */
	private static class_2338 method_33274(class_1937 world, class_2338 tip, class_3611 fluid) {
		for (int i = 1; i <= 11; i++) {
			class_2338 pos = tip.method_10079(class_2350.field_11033, i);
			class_2680 state = world.method_8320(pos);
			if (state.method_27852(class_2246.field_10593)) return pos;
			if (!state.method_26215()) return null;
		}
		return null;
	}
}
