package com.dorrabex.lamborghini_design_system.components.cards.utils

/**
 * Widget size enum for widget cards.
 */
enum class WidgetSize {
    /**
     * fromString matches these as literal strings, so a new size needs a branch there.
     */
    S, M, L;

    companion object {
        // Case-insensitive lookup; unknown or null values fall back to L.
        fun fromString(size: String?): WidgetSize {
            return when (size?.uppercase()) {
                "S" -> S
                "M" -> M
                "L" -> L
                else -> L
            }
        }
    }
}
