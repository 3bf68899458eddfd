// Stand-in for Minecraft's KeyDispatchDataCodec (Mojang name), written for this project.
package net.minecraft.util;

import com.mojang.serialization.MapCodec;

/** The codec a dispatched type is saved with. */
public record KeyDispatchDataCodec<A>(MapCodec<A> codec) {
}
