// Stand-in for Minecraft's Block (Mojang name), written for this project.
package net.minecraft.world.level.block;

import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.state.BlockState;

/** A block type with its id and one default state. */
public class Block {
	private final Identifier id;
	private final BlockState defaultState = new BlockState(this);

	public Block(Identifier id) {
		this.id = id;
	}

	public BlockState defaultBlockState() {
		return defaultState;
	}

	@Override
	public String toString() {
		return "Block{" + id + "}";
	}
}
