/*
 * Pairs a SliderLabel with a float position in an immutable value.
 */
package qualaza.lamborghini.widgets.composables

internal data class LabelWithPosition(val position: Float, val label: SliderLabel)
