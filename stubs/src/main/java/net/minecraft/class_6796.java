// Stand-in for Minecraft's PlacedFeature (intermediary class_6796), written for this project.
package net.minecraft;

public class class_6796 {
}
