// Stand-in for Minecraft's Blender (intermediary class_6748), written for this project.
package net.minecraft;

/** Blends new terrain into old: nothing to blend here. */
public class class_6748 {
}
