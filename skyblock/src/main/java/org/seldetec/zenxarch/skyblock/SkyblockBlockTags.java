/*
 * Declares the block tag key skydev:pigs_spawnable_on; its members are supplied by data packs.
 */
package org.seldetec.zenxarch.skyblock;

import net.minecraft.class_2248;
import net.minecraft.class_6862;
import net.minecraft.class_7924;

public interface SkyblockBlockTags {
    class_6862<class_2248> PIGS_SPAWNABLE_ON = class_6862.method_40092(class_7924.field_41254, Skyblock.id("pigs_spawnable_on"));
}
