// Stand-in for Minecraft's DimensionOptionsRegistryHolder (intermediary class_7723), written for this project.
package net.minecraft;

import java.util.Map;

/** The dimensions of a world being made (comp_1014). */
public record class_7723(Map<class_5321<class_5363>, class_5363> comp_1014) {
}
