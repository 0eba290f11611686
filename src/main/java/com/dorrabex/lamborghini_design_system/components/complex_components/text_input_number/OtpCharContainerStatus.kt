/*
 * Display states for one OTP character box, including an error state.
 */
package com.dorrabex.lamborghini_design_system.components.complex_components.text_input_number

internal enum class OtpCharContainerStatus {
    ACTIVE,
    INACTIVE,
    ERROR
}
