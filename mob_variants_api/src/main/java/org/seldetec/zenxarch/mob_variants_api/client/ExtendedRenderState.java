/*
 * Lets a client render state carry a hide-head flag, read by the biped model mixin.
 */
package org.seldetec.zenxarch.mob_variants_api.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public interface ExtendedRenderState {

    boolean zenxarch$getHideHead();

    void zenxarch$setHideHead(boolean hide);
}
