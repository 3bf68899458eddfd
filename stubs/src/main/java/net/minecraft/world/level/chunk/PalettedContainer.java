// Stand-in for Minecraft's PalettedContainer (Mojang name), written for this project: the values of a
// section's cells, stored as palette ids.
package net.minecraft.world.level.chunk;

import java.util.List;
import net.minecraft.util.BitStorage;
import net.minecraft.util.SimpleBitStorage;
import net.minecraft.util.ZeroBitStorage;

public class PalettedContainer<T> implements PaletteResize<T> {
	public final Strategy<T> strategy;
	public Data<T> data;

	/** A container of strategy's size holding value everywhere. */
	public PalettedContainer(T value, Strategy<T> strategy) {
		this.strategy = strategy;
		Configuration configuration = strategy.getConfigurationForBitCount(0);
		this.data = new Data<>(configuration, new ZeroBitStorage(strategy.size()), configuration.createPalette(strategy, List.of(value)));
	}

	public T get(int x, int y, int z) {
		return data.palette().valueFor(data.storage().get(strategy.getIndex(x, y, z)));
	}

	/** Moves to a palette and storage of bits bits, keeping every cell's value. */
	@Override
	public int onResize(int bits, T value) {
		Data<T> old = data;
		Configuration configuration = strategy.getConfigurationForBitCount(bits);
		BitStorage storage = configuration.bits() == 0 ? new ZeroBitStorage(strategy.size()) : new SimpleBitStorage(configuration.bits(), strategy.size());
		Data<T> grown = new Data<>(configuration, storage, configuration.createPalette(strategy, List.of()));
		for (int i = 0; i < strategy.size(); i++) {
			storage.set(i, grown.palette().idFor(old.palette().valueFor(old.storage().get(i)), this));
		}
		data = grown;
		return grown.palette().idFor(value, this);
	}

	public record Data<T>(Configuration configuration, BitStorage storage, Palette<T> palette) {
	}

	/** A cube of 2^sizeBits cells a side, indexed (y, z, x) from the high bits down. */
	public record Strategy<T>(int sizeBits) {
		public int size() {
			return 1 << sizeBits * 3;
		}

		public int getIndex(int x, int y, int z) {
			return (y << sizeBits | z) << sizeBits | x;
		}

		public Configuration getConfigurationForBitCount(int bits) {
			return bits == 0 ? new Configuration.Simple(SingleValuePalette::create, 0) : new Configuration.Simple(HashMapPalette::create, bits);
		}
	}
}
