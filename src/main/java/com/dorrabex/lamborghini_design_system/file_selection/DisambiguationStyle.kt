package com.dorrabex.lamborghini_design_system.file_selection

enum class DisambiguationStyle {
    MODAL, // In the middle of the screen
    /**
     * Default style when DisambiguationConfiguration is built without one.
     */
    BOTTOM_SHEET,
}
