/*
 * Preset radius choices as Double values; CUSTOM has a null value and defers to typed input.
 */
package com.dorrabex.qualaza.controls.presentation.states

enum class AlertRadiusSelection(val value: Double? = null) {
    M500(500.0),
    KM1(1000.0),
    KM2(2000.0),
    KM5(5000.0),
    KM10(10000.0),
    CUSTOM
}
