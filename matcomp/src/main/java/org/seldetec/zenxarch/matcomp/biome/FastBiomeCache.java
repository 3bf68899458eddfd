package org.seldetec.zenxarch.matcomp.biome;

import net.minecraft.core.Holder;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.chunk.ChunkAccess;

/**
 * The biome of every 4x4x4 cell of the 3x3 chunks around the current one, as indices into the
 * included biomes. The vanilla lookup takes one of the eight cells around a block (the cells of the
 * block shifted by -2 and +2 on each axis); where those eight agree, that is the answer without
 * asking which one it would take.
 */
final class FastBiomeCache {
	private final Holder<Biome>[] biomes;
	private final byte[] cells;
	private final int minQuartX;
	private final int minQuartZ;
	private final int minQuartY;
	private final int quartHeight;

	/**
	 * chunks are the 3x3 chunks in row-major order from the north-west corner, or null when some of
	 * them have no biomes yet, which leaves every answer to the BiomeManager.
	 */
	FastBiomeCache(Holder<Biome>[] biomes, ChunkAccess[] chunks) {
		this.biomes = biomes;
		if (chunks == null || biomes.length > 127) {
			this.cells = null;
			this.minQuartX = this.minQuartZ = this.minQuartY = this.quartHeight = 0;
			return;
		}
		this.minQuartX = chunks[0].getPos().x() << 2;
		this.minQuartZ = chunks[0].getPos().z() << 2;
		this.minQuartY = chunks[4].getMinSectionY() << 2;
		this.quartHeight = chunks[4].getSections().length << 2;
		this.cells = new byte[12 * 12 * this.quartHeight];
		for (int qy = 0; qy < this.quartHeight; qy++) {
			for (int qz = 0; qz < 12; qz++) {
				for (int qx = 0; qx < 12; qx++) {
					Holder<Biome> biome = chunks[(qz >> 2) * 3 + (qx >> 2)].getNoiseBiome(this.minQuartX + qx, this.minQuartY + qy, this.minQuartZ + qz);
					this.cells[(qy * 12 + qz) * 12 + qx] = (byte) indexOf(biome);
				}
			}
		}
	}

	private int indexOf(Holder<Biome> biome) {
		for (int i = 0; i < this.biomes.length; i++) {
			if (this.biomes[i] == biome) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * The biome the vanilla lookup gives at the block, or null when the eight cells it picks from do
	 * not all hold the same included biome, or lie outside the cached chunks.
	 */
	Holder<Biome> getBiomeOrNull(int x, int y, int z) {
		if (this.cells == null) {
			return null;
		}
		int qx = (x - 2 >> 2) - this.minQuartX;
		int qz = (z - 2 >> 2) - this.minQuartZ;
		if (qx < 0 || qz < 0 || qx + 1 >= 12 || qz + 1 >= 12) {
			return null;
		}
		int qy = (y - 2 >> 2) - this.minQuartY;
		int first = cell(qx, qy, qz);
		for (int i = 1; i < 8; i++) {
			if (cell(qx + (i & 1), qy + (i >> 1 & 1), qz + (i >> 2 & 1)) != first) {
				return null;
			}
		}
		return first < 0 ? null : this.biomes[first];
	}

	/** Cells above and below the chunks take the top and bottom ones, as the chunk's own lookup does. */
	private int cell(int qx, int qy, int qz) {
		return this.cells[(Math.clamp(qy, 0, this.quartHeight - 1) * 12 + qz) * 12 + qx];
	}
}
