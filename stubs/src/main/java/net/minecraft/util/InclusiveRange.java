// Stand-in for Minecraft's InclusiveRange (Mojang name), written for this project.
package net.minecraft.util;

/** A range with both ends included. */
public record InclusiveRange<T extends Comparable<T>>(T minInclusive, T maxInclusive) {
	public boolean isValueInRange(T value) {
		return value.compareTo(minInclusive) >= 0 && value.compareTo(maxInclusive) <= 0;
	}
}
