/*
 * Names the two color themes a component can use.
 */
package com.dorrabex.lamborghini_design_system.ui.theme.colors

enum class ComponentTheme {
    LIGHT, DARK
}
