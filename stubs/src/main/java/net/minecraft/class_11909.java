// Stand-in for Minecraft's Click (intermediary class_11909), written for this project.
package net.minecraft;

/** A mouse click at x (comp_4798), y (comp_4799). */
public record class_11909(double comp_4798, double comp_4799) {
}
