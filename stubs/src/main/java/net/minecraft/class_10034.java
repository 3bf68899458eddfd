// Stand-in for Minecraft's BipedEntityRenderState (intermediary class_10034), written for this project.
package net.minecraft;

public class class_10034 {
}
