/*
 * Preset speed choices as Int values; CUSTOM has a null value and defers to typed input.
 */
package com.dorrabex.qualaza.controls.presentation.states

enum class AlertSpeedSelection(val value: Int? = null) {
    KMH1(20),
    KMH2(50),
    KMH5(75),
    KMH10(100),
    KMH20(130),
    CUSTOM
}
