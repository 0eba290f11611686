/*
 * Sealed, so every bar entry type shares this package and module and exposes a click callback.
 */
package com.dorrabex.lamborghini_design_system.components.bottom_bar.dsl

sealed interface BottomBarItem {
    val onClick: () -> Unit
}
