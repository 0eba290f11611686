/*
 * Extension functions that change the garage screen state. Every change runs through kotlinx
 * update, so each new state is copied from the latest value and not from a stale read.
 */
@file:JvmName("GarageScreenStateKt")

package com.dorrabex.qualaza.garage.presentation.states

import com.dorrabex.qualaza.garage.domain.models.GarageAllVehicles
import com.dorrabex.qualaza.garage.domain.models.GarageTab
import com.dorrabex.qualaza.profile.domain.models.User

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

// Null arguments keep the current value.
fun MutableStateFlow<GarageScreenState>.update(
    isLoading: Boolean? = null,
    isRefreshing: Boolean? = null,
    isUpdatingCarForPairing: Map<String, Boolean>? = null,
    ownerships: GarageAllVehicles? = null,
    selectedTab: GarageTab? = null,
    user: User? = null,
    shouldSetSpin: Boolean? = null,
    turnFrontToSideFrames: List<String>? = null,
    currentDashboardVin: String? = null,
    hasCarAnimationPlayed: Boolean? = null,
) = update {
    // A field is overwritten only when its argument is non-null, so user, ownerships and
    // currentDashboardVin cannot be set back to null through this function.
    it.copy(
        isLoading = isLoading ?: it.isLoading,
        isRefreshing = isRefreshing ?: it.isRefreshing,
        isUpdatingCarForPairing = isUpdatingCarForPairing ?: it.isUpdatingCarForPairing,
        ownerships = ownerships ?: it.ownerships,
        selectedTab = selectedTab ?: it.selectedTab,
        user = user ?: it.user,
        shouldSetSpin = shouldSetSpin ?: it.shouldSetSpin,
        turnFrontToSideFrames = turnFrontToSideFrames ?: it.turnFrontToSideFrames,
        currentDashboardVin = currentDashboardVin ?: it.currentDashboardVin,
        hasCarAnimationPlayed = hasCarAnimationPlayed ?: it.hasCarAnimationPlayed,
    )
}

fun MutableStateFlow<GarageScreenState>.startLoading() = update(isLoading = true)

/**
 * A refresh also sets isLoading, so both flags are true together until stopLoading clears them.
 */
fun MutableStateFlow<GarageScreenState>.startRefreshing() = update(isLoading = true, isRefreshing = true)

/**
 * Clears both flags in one update, so it ends either a plain load or a refresh.
 */
fun MutableStateFlow<GarageScreenState>.stopLoading() = update(isLoading = false, isRefreshing = false)

/**
 * Adding a pair replaces any existing value for that key: for example, {"A" to false} + ("A" to
 * true) gives {"A" to true}.
 */
fun MutableStateFlow<GarageScreenState>.startPairingLoading(identifier: String) {
    update {
        it.copy(isUpdatingCarForPairing = it.isUpdatingCarForPairing + (identifier to true))
    }
}

/**
 * The entry is kept with the value false rather than removed, so the map holds a key for every
 * identifier ever started.
 */
fun MutableStateFlow<GarageScreenState>.stopPairingLoading(identifier: String) {
    update {
        it.copy(isUpdatingCarForPairing = it.isUpdatingCarForPairing + (identifier to false))
    }
}
