// Stand-in for Minecraft's ScheduledTickView (intermediary class_10225), written for this project.
package net.minecraft;

/** Where block ticks are scheduled; the stand-in schedules none. */
public interface class_10225 {
}
