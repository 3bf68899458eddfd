/*
 * Registers the free-look key binding with Fabric's key binding helper when the mod initializes.
 */
package com.gallaro

import net.fabricmc.api.ModInitializer
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper

object AltLook : ModInitializer {
	override fun onInitialize() {
		KeyBindingHelper.registerKeyBinding(KeyBinds.freeLookKey)
	}
}
