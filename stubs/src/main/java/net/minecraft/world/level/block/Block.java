// Stand-in for Minecraft's Block (Mojang name), written for this project.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;

/** A block, with its one default state. */
public class Block {
	private final BlockState defaultState = new BlockState(this);

	public BlockState defaultBlockState() {
		return defaultState;
	}
}
