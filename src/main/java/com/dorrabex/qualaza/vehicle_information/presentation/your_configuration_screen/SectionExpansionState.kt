package com.dorrabex.qualaza.vehicle_information.presentation.your_configuration_screen

/**
 * Each flag is independent, so several sections can be expanded at once.
 */
private data class SectionExpansionState(
    val isExteriorsExpanded: Boolean,
    val isInteriorsExpanded: Boolean,
    val isOthersExpanded: Boolean
)
