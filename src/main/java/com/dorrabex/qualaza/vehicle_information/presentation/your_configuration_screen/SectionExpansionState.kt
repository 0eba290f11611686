/*
 * Holds three independent flags for which configuration sections are expanded; all start
 * collapsed.
 */
package com.dorrabex.qualaza.vehicle_information.presentation.your_configuration_screen

internal data class SectionExpansionState(
    val isExteriorsExpanded: Boolean = false,
    val isInteriorsExpanded: Boolean = false,
    val isOthersExpanded: Boolean = false
)
