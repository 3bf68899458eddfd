// Stand-in for Minecraft's HolderSet (Mojang name), written for this project.
package net.minecraft.core;

import java.util.Iterator;
import java.util.List;
import java.util.stream.Stream;

/** A list of holders. */
public interface HolderSet<T> extends Iterable<Holder<T>> {
	boolean contains(Holder<T> holder);

	Stream<Holder<T>> stream();

	@SafeVarargs
	static <T> HolderSet<T> direct(Holder<T>... holders) {
		return new Direct<>(List.of(holders));
	}

	/** A set listing its holders directly. */
	record Direct<T>(List<Holder<T>> holders) implements HolderSet<T> {
		@Override
		public boolean contains(Holder<T> holder) {
			return holders.contains(holder);
		}

		@Override
		public Stream<Holder<T>> stream() {
			return holders.stream();
		}

		@Override
		public Iterator<Holder<T>> iterator() {
			return holders.iterator();
		}
	}
}
