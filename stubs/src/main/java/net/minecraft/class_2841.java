// Stand-in for Minecraft's PalettedContainer (intermediary class_2841), written for this project.
package net.minecraft;

/** Stores one value per cell of a cube as palette ids; grows its palette and storage as values come. */
public class class_2841<T> implements class_7522<T>, class_2835<T> {
	/** paletteProvider */
	public final class_6563<T> field_34561;
	/** data */
	public class_6561<T> field_34560;

	/** The palette kind and entry width: 0 bits is a single-value palette, more an array palette. */
	public record class_6560(int bits) {
	}

	/** Data: configuration, storage and palette. */
	public static final class class_6561<T> {
		public final class_6560 comp_74;
		public final class_6490 comp_118;
		public final class_2837<T> comp_119;

		public class_6561(class_6560 configuration, class_6490 storage, class_2837<T> palette) {
			this.comp_74 = configuration;
			this.comp_118 = storage;
			this.comp_119 = palette;
		}

		public class_6560 comp_74() {
			return comp_74;
		}

		public class_6490 comp_118() {
			return comp_118;
		}

		public class_2837<T> comp_119() {
			return comp_119;
		}
	}

	/** Counter: told each value and how many cells hold it. */
	public interface class_4464<T> {
		void accept(T value, int count);
	}

	/** Every cell holds value. */
	public class_2841(T value, class_6563<T> paletteProvider) {
		this(paletteProvider, new class_6560(0), new class_6502(), new class_6564<>(value));
	}

	public class_2841(class_6563<T> paletteProvider, class_6560 configuration, class_6490 storage, class_2837<T> palette) {
		this.field_34561 = paletteProvider;
		this.field_34560 = new class_6561<>(configuration, storage, palette);
	}

	/** getCompatibleData: previous when it already has these bits, else new empty data */
	@SuppressWarnings("unchecked")
	public class_6561<T> method_38297(class_6561<T> previous, int bits) {
		if (previous != null && previous.comp_74.bits() == bits) {
			return previous;
		}
		if (bits == 0) {
			return new class_6561<>(new class_6560(0), new class_6502(), new class_6564<>(null));
		}
		return new class_6561<>(new class_6560(bits), new class_3508(bits, field_34561.size(), null), new class_2834<>((T[]) new Object[1 << bits], 0));
	}

	/** The same values in new data of the given bits; palette order, and so the ids, are kept. */
	private class_6561<T> copied(class_6561<T> from, int bits) {
		class_6561<T> to = method_38297(null, bits);
		for (int i = 0; i < from.comp_119.method_12197(); i++) {
			to.comp_119.method_12291(from.comp_119.method_12288(i), this);
		}
		for (int i = 0; i < field_34561.size(); i++) {
			to.comp_118.method_15210(i, from.comp_118.method_15211(i));
		}
		return to;
	}

	@Override
	public int method_12300(int newBits, T value) {
		field_34560 = copied(field_34560, newBits);
		return field_34560.comp_119.method_12291(value, this);
	}

	@Override
	public T method_12321(int x, int y, int z) {
		return field_34560.comp_119.method_12288(field_34560.comp_118.method_15211(field_34561.method_38313(x, y, z)));
	}

	/** swapUnsafe: sets a cell, returns what it held */
	public T method_35321(int x, int y, int z, T value) {
		int id = field_34560.comp_119.method_12291(value, this);
		int index = field_34561.method_38313(x, y, z);
		T old = field_34560.comp_119.method_12288(field_34560.comp_118.method_15211(index));
		field_34560.comp_118.method_15210(index, id);
		return old;
	}

	/** count */
	public void method_21732(class_4464<T> counter) {
		int[] counts = new int[field_34560.comp_119.method_12197()];
		for (int i = 0; i < field_34561.size(); i++) {
			counts[field_34560.comp_118.method_15211(i)]++;
		}
		for (int id = 0; id < counts.length; id++) {
			if (counts[id] != 0) {
				counter.accept(field_34560.comp_119.method_12288(id), counts[id]);
			}
		}
	}

	/** copy */
	public class_2841<T> method_39957() {
		class_6561<T> data = copied(field_34560, field_34560.comp_74.bits());
		return new class_2841<>(field_34561, data.comp_74, data.comp_118, data.comp_119);
	}

	@Override
	public class_2841<T> method_44350() {
		return method_39957();
	}
}
