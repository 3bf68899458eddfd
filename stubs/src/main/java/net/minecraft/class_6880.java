// Stand-in for Minecraft's RegistryEntry (intermediary class_6880), written for this project.
package net.minecraft;

/** A value as a registry holds it. */
public interface class_6880<T> {
	/** value */
	T comp_349();

	/** matchesKey */
	boolean method_40225(class_5321<T> key);

	/** isIn: whether the tag lists this entry */
	boolean method_40220(class_6862<T> tag);

	/** getIdAsString */
	String method_55840();

	/** of: a direct holder, under no key */
	static <T> class_6880<T> method_40223(T value) {
		return new class_6881<>(value);
	}

	/** Direct: a value held without a key. */
	record class_6881<T>(T comp_349) implements class_6880<T> {
		@Override
		public boolean method_40225(class_5321<T> key) {
			return false;
		}

		@Override
		public boolean method_40220(class_6862<T> tag) {
			return false;
		}

		@Override
		public String method_55840() {
			return "[unregistered " + comp_349 + "]";
		}
	}

	/** Reference: a value registered under a key. */
	final class class_6883<T> implements class_6880<T> {
		final class_5321<T> key;
		private final T value;

		public class_6883(class_5321<T> key, T value) {
			this.key = key;
			this.value = value;
		}

		@Override
		public T comp_349() {
			return value;
		}

		@Override
		public boolean method_40225(class_5321<T> key) {
			return key.equals(this.key);
		}

		@Override
		public boolean method_40220(class_6862<T> tag) {
			return tag.contains(key.method_29177());
		}

		@Override
		public String method_55840() {
			return key.method_29177().toString();
		}

		@Override
		public String toString() {
			return "Reference{" + key + "=" + value + "}";
		}
	}
}
