package org.seldetec.zenxarch.zombies.client;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.rendering.v1.ArmorRenderer;
import net.minecraft.class_1747;
import net.minecraft.class_1792;
import net.minecraft.class_2323;
import net.minecraft.class_7923;

@Environment(EnvType.CLIENT)
public class ZombiesClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        // Every door item gets the one renderer: the item registry is complete by the time client entrypoints run.
        DoorShieldRenderer renderer = new DoorShieldRenderer();
        for (class_1792 item : class_7923.field_41178) {
            if (item instanceof class_1747 blockItem && blockItem.method_7711() instanceof class_2323) {
                ArmorRenderer.register(renderer, item);
            }
        }
    }
}
