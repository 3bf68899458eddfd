// Stand-in for Minecraft's EquipmentSlot (intermediary class_1304), written for this project.
package net.minecraft;

public enum class_1304 {
	HEAD, CHEST, LEGS, FEET
}
