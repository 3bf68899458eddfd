/*
 * Holds up to 256 block states. Their list positions are the byte values the GPU writes for each
 * block, and createFreshData wraps a new storage with an 8-bit palette copied from one built once
 * here.
 */
package org.seldetec.zenxarch.gpuland;

import com.mojang.serialization.Codec;

import java.util.List;

import net.minecraft.util.ExtraCodecs;
import net.minecraft.util.SimpleBitStorage;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.Configuration;
import net.minecraft.world.level.chunk.HashMapPalette;
import net.minecraft.world.level.chunk.Palette;
import net.minecraft.world.level.chunk.PalettedContainer;

public final class BlockPalette {
	public static final Codec<BlockPalette> CODEC = ExtraCodecs.compactListCodec(BlockState.CODEC)
			.xmap(BlockPalette::new, BlockPalette::getStates);
	private final List<BlockState> states;
	private final HashMapPalette<BlockState> internalPaletteForCloning;

	public BlockPalette(List<BlockState> states) {
		// The cap of 256 keeps every index within the 8 bits per entry that BI_MAP_8_TYPE uses.
		this.states = states.stream().limit(256L).toList();
		// createFreshData copies this palette instead of sharing it, so ids that one section adds
		// stay out of the others.
		this.internalPaletteForCloning = new HashMapPalette<>(8, this.states);
	}

	public List<BlockState> getStates() {
		return states;
	}

	private static final Palette.Factory BI_MAP = HashMapPalette::create;
	static final Configuration BI_MAP_8_TYPE = new Configuration.Simple(BI_MAP, 8);

	public PalettedContainer.Data<BlockState> createFreshData(SimpleBitStorage storage) {
		return new PalettedContainer.Data<>(BI_MAP_8_TYPE, storage, internalPaletteForCloning.copy());
	}
}
