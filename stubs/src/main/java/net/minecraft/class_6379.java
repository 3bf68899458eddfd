// Stand-in for Minecraft's Selectable (intermediary class_6379), written for this project.
package net.minecraft;

public interface class_6379 {
}
