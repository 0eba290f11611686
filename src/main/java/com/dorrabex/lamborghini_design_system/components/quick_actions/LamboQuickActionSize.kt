package com.dorrabex.lamborghini_design_system.components.quick_actions

/**
 * Enum class representing the size of the quick action button.
 */
enum class LamboQuickActionSize {
    /**
     * Declaration order sets the ordinals: SMALL is 0, BIG is 1.
     */
    SMALL,
    BIG,
}
