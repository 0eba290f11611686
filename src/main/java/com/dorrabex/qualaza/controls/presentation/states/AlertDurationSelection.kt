/*
 * Preset alert durations in minutes; CUSTOM has no value, so the duration comes from typed input.
 */
package com.dorrabex.qualaza.controls.presentation.states

enum class AlertDurationSelection(val value: Int? = null) {
    H1(60),
    H2(120),
    H3(180),
    H8(480),
    D1(1440),
    CUSTOM
}
