/*
 * Immutable screen state: a loading flag and the vehicle list. It starts as not loading with an
 * empty list.
 */
package com.dorrabex.qualaza.widgets.presentation

import com.dorrabex.qualaza.garage.domain.models.GarageVehicle

data class CarListPageUiState(
    val isLoading: Boolean = false,
    val vehicles: List<GarageVehicle> = listOf()
)
