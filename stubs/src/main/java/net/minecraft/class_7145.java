// Stand-in for Minecraft's WorldPreset (intermediary class_7145), written for this project.
package net.minecraft;

public class class_7145 {
}
