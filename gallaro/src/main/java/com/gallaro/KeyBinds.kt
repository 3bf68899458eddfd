/*
 * Holds the mod's key binding, which defaults to left Alt in its own category, and offers a static
 * check of its state.
 */
package com.gallaro

import kotlin.jvm.JvmStatic

import net.minecraft.class_2960
import net.minecraft.class_304
import net.minecraft.class_3675
import org.lwjgl.glfw.GLFW

object KeyBinds {
    private val ourCategory: class_304.class_11900 = class_304.class_11900.method_74698(class_2960.method_60655("com.gallaro.alt-look", "bind-category"))

    val freeLookKey: class_304 = class_304("com.gallaro.alt-look.alt-look-bind", class_3675.class_307.field_1668, GLFW.GLFW_KEY_LEFT_ALT, ourCategory)

    /**
     * JvmStatic lets Java code call this as a plain static method on KeyBinds.
     */
    @JvmStatic
    fun isFreeLookActive(): Boolean {
        return freeLookKey.method_1434()
    }
}
