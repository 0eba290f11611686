/*
 * Immutable snapshot of the controls screen: loading flag, selected tab, vehicle identifiers,
 * pairing, privacy and past-vehicle flags, and image values, all defaulted.
 */
package com.dorrabex.qualaza.controls.presentation.states

import com.dorrabex.qualaza.controls.domain.ControlsTab

/**
 * Nullable fields default to null until a value is set.
 */
data class ControlsScreenState(
    val isLoading: Boolean = false,
    val selectedTab: ControlsTab = ControlsTab.OVERVIEW,
    val buildCountry: String? = null,
    val ownershipId: String? = null,
    val vin: String? = null,
    val isCurrentVehiclePaired: Boolean = false,
    val isCurrentVehicleInPrivacyMode: Boolean = false,
    val isCurrentVehiclePast: Boolean = false,
    val transactions: Boolean = false,
    val carImage: String? = null,
    val carMiniatureImage: String? = null,
    val isSDP: Boolean? = null
)
