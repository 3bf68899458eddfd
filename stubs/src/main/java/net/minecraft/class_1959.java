// Stand-in for Minecraft's Biome (intermediary class_1959), written for this project.
package net.minecraft;

public class class_1959 {
}
