// Stand-in for Minecraft's PalettedContainer (Mojang name), written for this project.
package net.minecraft.world.level.chunk;

import java.util.List;
import net.minecraft.util.BitStorage;
import net.minecraft.util.SimpleBitStorage;
import net.minecraft.util.ZeroBitStorage;

/** Values of a 4x4x4 or 16x16x16 cube kept as palette ids in a bit storage. */
public class PalettedContainer<T> implements PaletteResize<T> {
	public Data<T> data;
	private final int sizeBits;
	public final Strategy<T> strategy;

	public PalettedContainer(Data<T> data, int sizeBits) {
		this.data = data;
		this.sizeBits = sizeBits;
		this.strategy = new Strategy<>(sizeBits);
	}

	/** A container of strategy's size holding value everywhere. */
	public PalettedContainer(T value, Strategy<T> strategy) {
		this(new Data<>(strategy.getConfigurationForBitCount(0), new ZeroBitStorage(strategy.size()), SingleValuePalette.create(0, List.of(value))), strategy.sizeBits());
	}

	public T get(int x, int y, int z) {
		return data.palette().valueFor(data.storage().get(index(x, y, z)));
	}

	public void set(int x, int y, int z, T value) {
		data.storage().set(index(x, y, z), data.palette().idFor(value));
	}

	private int index(int x, int y, int z) {
		return (y << sizeBits | z) << sizeBits | x;
	}

	/** Moves to a palette and storage of bits bits, keeping every cell's value. */
	@Override
	public int onResize(int bits, T value) {
		Data<T> old = data;
		Configuration configuration = strategy.getConfigurationForBitCount(bits);
		BitStorage storage = new SimpleBitStorage(bits, strategy.size());
		Data<T> grown = new Data<>(configuration, storage, configuration.createPalette(strategy, List.of()));
		for (int i = 0; i < strategy.size(); i++) {
			storage.set(i, grown.palette().idFor(old.palette().valueFor(old.storage().get(i)), this));
		}
		data = grown;
		return grown.palette().idFor(value, this);
	}

	/** The palette, its configuration and the ids. */
	public record Data<T>(Configuration configuration, BitStorage storage, Palette<T> palette) {
	}

	/** A cube of 2^sizeBits cells a side: a single value, or as many values as bits allow. */
	public record Strategy<T>(int sizeBits) {
		public int size() {
			return 1 << sizeBits * 3;
		}

		public Configuration getConfigurationForBitCount(int bits) {
			return bits == 0 ? new Configuration.Simple(SingleValuePalette::create, 0) : new Configuration.Simple(HashMapPalette::create, bits);
		}
	}
}
