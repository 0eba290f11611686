/*
 * Maps a ComponentTheme to its other value, LIGHT to DARK and back.
 */
@file:JvmName("ComponentThemeKt")

package com.dorrabex.lamborghini_design_system.ui.theme.colors

/**
 * The when has no else, so adding an enum value stops compilation here.
 */
fun ComponentTheme.opposite(): ComponentTheme =
    when (this) {
        ComponentTheme.LIGHT -> ComponentTheme.DARK
        ComponentTheme.DARK -> ComponentTheme.LIGHT
    }
