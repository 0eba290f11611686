/*
 * Merges optional field changes into the trip statistics state atomically, and keeps the current
 * value for every argument left null.
 */
@file:JvmName("RtsServiceKt")

package com.dorrabex.qualaza.connectivity.services

import com.dorrabex.qualaza.home_page.rts.domain.models.Trip
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

fun MutableStateFlow<RtsServiceState>.update(
    isAvailable: Boolean? = null,
    isLoading: Boolean? = null,
    shortTermTrips: List<Trip>? = null,
    longTermTrips: List<Trip>? = null,
    isError: Boolean? = null
) = update {
    // A null cannot clear a field here, so pass an empty list to drop trips.
    it.copy(
        isAvailable = isAvailable ?: it.isAvailable,
        isLoading = isLoading ?: it.isLoading,
        shortTermTrips = shortTermTrips ?: it.shortTermTrips,
        longTermTrips = longTermTrips ?: it.longTermTrips,
        isError = isError ?: it.isError
    )
}
