// Stand-in for Minecraft's StructureSet (intermediary class_7059), written for this project.
package net.minecraft;

public class class_7059 {
}
