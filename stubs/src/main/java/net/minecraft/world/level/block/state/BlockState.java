// Stand-in for Minecraft's BlockState (Mojang name), written for this project.
package net.minecraft.world.level.block.state;

import net.minecraft.world.level.block.Block;

/** A block state: here just its block. */
public class BlockState {
	private final Block block;

	public BlockState(Block block) {
		this.block = block;
	}

	public Block getBlock() {
		return block;
	}

	@Override
	public String toString() {
		return block.toString();
	}
}
