// Stand-in for Minecraft's IdList (intermediary class_2361), written for this project.
package net.minecraft;

/** Ids of values (block states here); the stand-in's containers keep their own palettes. */
public class class_2361<T> {
}
