// Stand-in for Minecraft's Element (intermediary class_364), written for this project.
package net.minecraft;

public interface class_364 {
}
