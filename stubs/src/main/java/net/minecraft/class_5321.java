// Stand-in for Minecraft's RegistryKey (intermediary class_5321), written for this project.
package net.minecraft;

/** A key naming a value in a registry: the registry's id and the value's id. */
public final class class_5321<T> {
	private final class_2960 registry;
	private final class_2960 value;

	private class_5321(class_2960 registry, class_2960 value) {
		this.registry = registry;
		this.value = value;
	}

	/** of: a key for a value of the given registry. */
	public static <T> class_5321<T> method_29179(class_5321<?> registry, class_2960 value) {
		return new class_5321<>(registry.value, value);
	}

	/** ofRegistry: the key of a registry itself, under the root registry. */
	public static <T> class_5321<T> method_29180(class_2960 registry) {
		return new class_5321<>(class_2960.method_60655("minecraft", "root"), registry);
	}

	/** getValue */
	public class_2960 method_29177() {
		return value;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof class_5321<?> other && registry.equals(other.registry) && value.equals(other.value);
	}

	@Override
	public int hashCode() {
		return 31 * registry.hashCode() + value.hashCode();
	}

	@Override
	public String toString() {
		return "ResourceKey[" + registry + " / " + value + "]";
	}
}
