// Stand-in for Minecraft's EntityConversionContext (intermediary class_10179), written for this project.
package net.minecraft;

/** A conversion's settings: here its type. */
public record class_10179(class_10181 type) {
}
