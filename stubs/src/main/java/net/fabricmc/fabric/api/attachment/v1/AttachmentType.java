// Stand-in for Fabric API's AttachmentType, written for this project.
package net.fabricmc.fabric.api.attachment.v1;

import com.mojang.serialization.Codec;
import java.util.function.Supplier;

import net.minecraft.class_2960;

/** A kind of data attached to a game object, with how it starts and how it is saved. */
public record AttachmentType<A>(class_2960 identifier, Supplier<A> initializer, Codec<A> persistenceCodec) {
}
