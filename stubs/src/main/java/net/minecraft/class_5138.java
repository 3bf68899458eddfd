// Stand-in for Minecraft's StructureAccessor (intermediary class_5138), written for this project.
package net.minecraft;

/** Structures near a chunk: none here. */
public class class_5138 {
}
