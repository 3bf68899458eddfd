// Stand-in for Minecraft's EntityAttributeInstance (intermediary class_1324), written for this project.
package net.minecraft;

import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/** An entity's instance of an attribute: its base value and modifiers, of which the persistent ones are saved. */
public class class_1324 {
	public double baseValue;
	public final Map<class_2960, class_1322> modifiers = new LinkedHashMap<>();
	public final Set<class_1322> persistentModifiers = new HashSet<>();

	public class_1324(class_6880<class_1320> attribute) {
		baseValue = attribute.comp_349().fallback;
	}

	/** setBaseValue */
	public void method_6192(double baseValue) {
		this.baseValue = baseValue;
	}

	/** addTemporaryModifier */
	public void method_26835(class_1322 modifier) {
		modifiers.put(modifier.id(), modifier);
	}

	/** addPersistentModifiers */
	public void method_61434(Collection<class_1322> modifiers) {
		for (class_1322 modifier : modifiers) {
			method_26835(modifier);
			persistentModifiers.add(modifier);
		}
	}
}
