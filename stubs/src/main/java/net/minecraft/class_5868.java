// Stand-in for Minecraft's WorldGenerationContext (intermediary class_5868), written for this project.
package net.minecraft;

/** The generated height range; the anchors here need nothing from it. */
public class class_5868 {
}
