/*
 * Enumerates five vehicle view angles: lateral and three-quarter, each left or right, and frontal.
 */
package com.dorrabex.qualaza.core.presentation.utils

enum class VehicleOrientation {
    LATERAL_POINTING_LEFT,
    LATERAL_POINTING_RIGHT,
    THREE_QUARTERS_POINTING_LEFT,
    THREE_QUARTERS_POINTING_RIGHT,
    FRONTAL,
}
