/*
 * Holds one chosen preset per alert category; each payload is nullable, so an unset choice can be
 * represented.
 */
package com.dorrabex.qualaza.controls.presentation.states

sealed class AlertSelection {
    data class Radius(val value: AlertRadiusSelection?) : AlertSelection()
    data class Speed(val value: AlertSpeedSelection?) : AlertSelection()
    data class Duration(val value: AlertDurationSelection?) : AlertSelection()
}
