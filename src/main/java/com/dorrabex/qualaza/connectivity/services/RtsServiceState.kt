package com.dorrabex.qualaza.connectivity.services

import com.dorrabex.qualaza.connectivity.domain.BaseServiceState
import com.dorrabex.qualaza.home_page.rts.domain.models.Trip

/**
 * State of the RTS service.
 * Contains information about trips and loading state.
 *
 * @property isAvailable Whether the service is available
 * @property isLoading Whether data is being fetched
 * @property shortTermTrips List of short-term trips
 * @property longTermTrips List of long term trips
 * @property isError Whether there was an error
 */
data class RtsServiceState(
    override val isAvailable: Boolean = false,
    val isLoading: Boolean = false,
    val shortTermTrips: List<Trip>? = null,
    val longTermTrips: List<Trip>? = null,
    val isError: Boolean = false
) : BaseServiceState
