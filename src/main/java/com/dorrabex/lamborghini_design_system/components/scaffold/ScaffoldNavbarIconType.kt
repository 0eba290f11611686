/*
 * Identifies which navigation-bar icon a scaffold shows, with NONE for no icon.
 */
package com.dorrabex.lamborghini_design_system.components.scaffold

enum class ScaffoldNavbarIconType {
    BACK_ICON,
    CLOSE_ICON,
    CUSTOMER_CARE_ICON,
    EDIT_ICON,
    INFO,
    NONE
}
