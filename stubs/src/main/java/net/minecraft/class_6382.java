// Stand-in for Minecraft's NarrationMessageBuilder (intermediary class_6382), written for this project.
package net.minecraft;

public interface class_6382 {
}
