/*
 * Three radio button states: active, disabled and error.
 */
package com.dorrabex.lamborghini_design_system.components.radio_button

enum class RadioButtonStatus {
    ACTIVE,
    DISABLED,
    ERROR,
}
