/*
 * Enumerates four named states for the small input field.
 */
package com.dorrabex.lamborghini_design_system.components.complex_components.input_field.small

enum class SmallLamboInputFieldStatus {
    ADD,
    PROGRESS_BAR,
    BADGE,
    BADGE_CANCEL,
}
