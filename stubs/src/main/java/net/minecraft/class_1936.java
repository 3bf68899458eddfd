// Stand-in for Minecraft's WorldAccess (intermediary class_1936), written for this project.
package net.minecraft;

public interface class_1936 extends class_4538, class_10225 {
}
