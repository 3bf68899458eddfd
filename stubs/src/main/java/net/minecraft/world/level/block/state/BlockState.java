// Stand-in for Minecraft's BlockState (Mojang name), written for this project.
package net.minecraft.world.level.block.state;

import com.mojang.serialization.Codec;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

/** A block state: here just its block. */
public class BlockState {
	/** A state as {"Name": block id}; blocks here have one state each. */
	public static final Codec<BlockState> CODEC = BuiltInRegistries.BLOCK.byNameCodec().fieldOf("Name").codec()
			.xmap(Block::defaultBlockState, BlockState::getBlock);

	private final Block block;

	public BlockState(Block block) {
		this.block = block;
	}

	public Block getBlock() {
		return block;
	}

	public boolean isAir() {
		return block == Blocks.AIR;
	}

	@Override
	public String toString() {
		return block.toString();
	}
}
