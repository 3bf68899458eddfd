// Stand-in for Minecraft's VariantSelectorProvider (intermediary class_10695), written for this project.
package net.minecraft;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.OptionalInt;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Stream;

/** Something chosen among others by its selectors, each a condition on a context C and a priority. */
public interface class_10695<C, P extends Predicate<C>> {
	List<Selector<C, P>> selectors();

	/** A condition (none: always holds) and the priority it gives when it holds. */
	record Selector<C, P extends Predicate<C>>(Optional<P> condition, int priority) {
		/** {"condition": ..., "priority": ...}, the condition optional. */
		public static <C, P extends Predicate<C>> Codec<Selector<C, P>> codec(Codec<P> condition) {
			return RecordCodecBuilder.create(instance -> instance.group(
					condition.optionalFieldOf("condition").forGetter(Selector<C, P>::condition),
					Codec.INT.fieldOf("priority").forGetter(Selector<C, P>::priority)
			).apply(instance, Selector::new));
		}
	}

	/**
	 * select: an entry's priority is the highest among its selectors that hold in context (entries
	 * with none are left out); one of the entries of the highest priority, picked with random.
	 */
	static <C, T> Optional<T> method_67162(Stream<T> entries, Function<T, ? extends class_10695<C, ?>> getter, class_5819 random, C context) {
		List<T> best = new ArrayList<>();
		int bestPriority = Integer.MIN_VALUE;
		for (T entry : (Iterable<T>) entries::iterator) {
			OptionalInt priority = getter.apply(entry).selectors().stream()
					.filter(selector -> selector.condition().map(condition -> condition.test(context)).orElse(true))
					.mapToInt(Selector::priority).max();
			if (priority.isEmpty() || priority.getAsInt() < bestPriority) continue;
			if (priority.getAsInt() > bestPriority) best.clear();
			bestPriority = priority.getAsInt();
			best.add(entry);
		}
		return best.isEmpty() ? Optional.empty() : Optional.of(best.get(random.method_43048(best.size())));
	}
}
