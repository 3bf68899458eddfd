// Stand-in for Minecraft's DimensionType (intermediary class_2874), written for this project.
package net.minecraft;

public class class_2874 {
}
