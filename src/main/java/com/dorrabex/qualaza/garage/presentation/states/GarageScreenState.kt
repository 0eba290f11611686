/*
 * Holds what the garage screen shows: loading and refresh flags, pairing progress per vehicle, the
 * selected tab (GarageTab.MY_LAMBO by default) and frames for a front-to-side turn.
 */
package com.dorrabex.qualaza.garage.presentation.states

import com.dorrabex.qualaza.garage.domain.models.GarageAllVehicles
import com.dorrabex.qualaza.garage.domain.models.GarageTab
import com.dorrabex.qualaza.profile.domain.models.User

/**
 * isUpdatingCarForPairing is keyed by the identifier strings passed to startPairingLoading and
 * stopPairingLoading.
 */
data class GarageScreenState(
    val isLoading: Boolean = false,
    val isRefreshing: Boolean = false,
    val isUpdatingCarForPairing: Map<String, Boolean> = emptyMap(),
    val ownerships: GarageAllVehicles? = null,
    val selectedTab: GarageTab = GarageTab.MY_LAMBO,
    val user: User? = null,
    val shouldSetSpin: Boolean = false,
    val turnFrontToSideFrames: List<String> = emptyList(),
    val currentDashboardVin: String? = null,
    val hasCarAnimationPlayed: Boolean = false,
)
