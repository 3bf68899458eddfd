// Stand-in for Minecraft's DimensionOptions (intermediary class_5363), written for this project.
package net.minecraft;

/** A dimension of a world being made: its type (comp_1012) and generator (comp_1013). */
public record class_5363(class_6880<class_2874> comp_1012, class_2794 comp_1013) {
}
