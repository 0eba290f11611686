/*
 * Chooses which single optional section of a vehicle configuration opens first, or none if all are
 * empty.
 */
package com.dorrabex.qualaza.vehicle_information.presentation.your_configuration_screen

import com.dorrabex.qualaza.vehicle_information.domain.models.VehicleConfiguration

/**
 * Expands the first section that has optionals, checking exteriors, then interiors, then others.
 */
internal fun VehicleConfiguration?.resolveSectionExpansionState(): SectionExpansionState {
    // A null configuration, optionals or list counts as empty.
    val hasExteriors = this?.optionals?.exteriors?.isNotEmpty() == true
    val hasInteriors = this?.optionals?.interiors?.isNotEmpty() == true
    val hasOthers = this?.optionals?.others?.isNotEmpty() == true

    // Order settles ties: with both exteriors and interiors present, only exteriors is expanded.
    return when {
        hasExteriors -> SectionExpansionState(isExteriorsExpanded = true)
        hasInteriors -> SectionExpansionState(isInteriorsExpanded = true)
        hasOthers -> SectionExpansionState(isOthersExpanded = true)
        else -> SectionExpansionState()
    }
}
