// Stand-in for Minecraft's RegistryEntry (intermediary class_6880), written for this project.
package net.minecraft;

/** A value as it stands in a registry. */
public interface class_6880<T> {
	/** value */
	T comp_349();

	/** matchesKey */
	boolean method_40225(class_5321<T> key);

	/** isIn: whether the tag lists this entry. */
	boolean method_40220(class_6862<T> tag);

	/** getIdAsString */
	String method_55840();

	/** Reference: a registered value under its key. */
	record class_6883<T>(class_2370<T> registry, class_5321<T> key, T comp_349) implements class_6880<T> {
		@Override
		public boolean method_40225(class_5321<T> key) {
			return this.key.equals(key);
		}

		@Override
		public boolean method_40220(class_6862<T> tag) {
			return registry.isIn(tag.comp_327(), key.method_29177());
		}

		@Override
		public String method_55840() {
			return key.method_29177().toString();
		}
	}
}
