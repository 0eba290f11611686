/*
 * Reports that a driver was deleted, or that one, given as a string, was added.
 */
package com.dorrabex.qualaza.telemetries.presentation.choose_driver_bottom_sheet

sealed interface ChooseDriverEvents {
    data object OnDriverDeleted : ChooseDriverEvents
    data class OnDriverAdded(val driver: String) : ChooseDriverEvents
}
