// Stand-in for Minecraft's GenerationShapeConfig (intermediary class_5309), written for this project.
package net.minecraft;

/** The y range that noise fills and the size of its cells in blocks. */
public record class_5309(int minimumY, int height, int horizontalCellBlockCount, int verticalCellBlockCount) {
}
