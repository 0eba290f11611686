package com.dorrabex.lamborghini_design_system.components.complex_components.input_field.big

/**
 * Input field status
 *
 * @property ACTIVE to choose the active layout.
 * @property PRESSED to choose the pressed layout.
 * @property DISABLED to choose the disabled layout.
 * */
enum class BigLamboInputFieldStatus {
    /**
     * Declaration order sets the ordinals, so reordering changes any ordinal-based comparison.
     */
    ACTIVE,
    PRESSED,
    DISABLED
}
