/*
 * Pairs a SliderLabel with the float position it belongs to.
 */
package com.dorrabex.lamborghini_design_system.slider

internal data class LabelWithPosition(
    val position: Float,
    val label: SliderLabel
)
