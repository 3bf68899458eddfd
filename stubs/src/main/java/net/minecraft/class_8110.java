// Stand-in for Minecraft's DamageType (intermediary class_8110), written for this project.
package net.minecraft;

public class class_8110 {
}
