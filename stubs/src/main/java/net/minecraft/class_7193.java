// Stand-in for Minecraft's GeneratorOptionsHolder (intermediary class_7193), written for this project.
package net.minecraft;

import java.util.function.BiFunction;

/** The dimensions chosen for a world being made (comp_1028) and the registries they draw on. */
public record class_7193(class_7723 comp_1028, class_5455.class_6890 registries) {
	/** getCombinedRegistryManager */
	public class_5455.class_6890 method_45689() {
		return registries;
	}

	/** apply: the holder with the dimensions the modifier makes */
	public class_7193 method_45688(class_7195 modifier) {
		return new class_7193(modifier.apply(registries, comp_1028), registries);
	}

	/** RegistryAwareModifier */
	public interface class_7195 extends BiFunction<class_5455.class_6890, class_7723, class_7723> {
	}
}
