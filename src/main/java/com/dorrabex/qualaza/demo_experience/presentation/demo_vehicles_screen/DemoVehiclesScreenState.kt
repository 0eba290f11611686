/*
 * Immutable UI state whose defaults mean not loading, no vehicles and no automatic info sheet.
 */
package com.dorrabex.qualaza.demo_experience.presentation.demo_vehicles_screen

import com.dorrabex.qualaza.demo_experience.domain.models.DemoVehicle

data class DemoVehiclesScreenState(
    val isLoading: Boolean = false,
    val demoVehicles: List<DemoVehicle> = emptyList(),
    val shouldShowInfoSheetAutomatically: Boolean = false
)
