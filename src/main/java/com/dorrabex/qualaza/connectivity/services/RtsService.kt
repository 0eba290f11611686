/*
 * Loads short-term and long-term trip statistics from the remote trip statistics service and
 * publishes them into a shared state flow. refresh launches a coroutine that runs the two loads
 * one after the other, each through a suspending wrapper around the callback API, and records
 * either the trips or an error flag for each load. resetTrip deletes all trips of one type and
 * then schedules a delayed refresh, and setAsNotAvailable marks the service unusable.
 */
package com.dorrabex.qualaza.connectivity.services

import com.dorrabex.qualaza.connectivity.domain.StatefulConnectedService
import com.dorrabex.qualaza.core.data.unit_measure.MeasurementSystem
import com.dorrabex.qualaza.home_page.rts.data.mapper.TripMapper
import com.dorrabex.qualaza.home_page.rts.data.mapper.toTrips
import com.dorrabex.qualaza.home_page.rts.domain.models.Trip
import java.util.Date
import kotlin.coroutines.resume
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import technology.cariad.cat.mbb.exceptions.MBBError
import technology.cariad.cat.mbb.remotetripstatistics.RemoteTripStatisticsService
import technology.cariad.cat.mbb.remotetripstatistics.TripType
import technology.cariad.cat.mbb.service
import technology.cariad.cat.utility.result.resultOrNull

class RtsService constructor(
    val service: RemoteTripStatisticsService,
    val measurementSystem: MeasurementSystem
) : StatefulConnectedService<RtsServiceState>(service.service, ::RtsServiceState) {
    /**
     * A failed load never throws: the result comes back as a pair, with an empty list and an
     * exception when the service gives no result.
     */
    private suspend fun loadTrips(
        tripType: TripType
    ): Pair<List<Trip>, Exception?> = suspendCancellableCoroutine { continuation ->
        val now = Date(System.currentTimeMillis())
        // Look back five years (5 * 365 days)
        val fiveYearsAgo = Date(
            System.currentTimeMillis() - 157_680_000_000L
        )

        service.loadTrips(
            type = tripType,
            from = fiveYearsAgo,
            to = now,
            resultHandler = { result ->
                val rawTrips = result.resultOrNull
                if (rawTrips != null) {
                    // Units follow the current measurement system, which is read again at each
                    // load.
                    val mapper = TripMapper(measurementSystem.isMetric)
                    val trips = rawTrips.map { mapper.mapTo(it) }.toTrips()
                    continuation.resume(trips to null)
                } else {
                    continuation.resume(listOf<Trip>() to Exception("Error loading trips"))
                }
            },
        )
    }

    override fun refresh(delayMillis: Long?, useShimmer: Boolean) {
        scope.launch {
            _state.update(isAvailable = true)

            delayMillis?.let {
                delay(it)
            }

            if (useShimmer) {
                _state.update(isLoading = true)
            }

            // A failed load only raises isError and leaves the previously published trips in
            // place.
            val (shortTermTrips, shortTermTripsError) = loadTrips(TripType.SHORT_TERM)
            if (shortTermTripsError != null) {
                _state.update(isError = true)
            } else {
                _state.update(shortTermTrips = shortTermTrips)
            }

            val (longTermTrips, longTermTripsError) = loadTrips(TripType.LONG_TERM)
            if (longTermTripsError != null) {
                _state.update(isError = true)
            } else {
                _state.update(longTermTrips = longTermTrips)
            }

            // isError is cleared only when both loads succeed, so one failure keeps it raised.
            if (shortTermTripsError == null && longTermTripsError == null) {
                _state.update(isError = false)
            }

            if (useShimmer) {
                _state.update(isLoading = false)
            }
        }
    }

    fun resetTrip(
        tripType: TripType,
        onError: ((t: MBBError?) -> Unit)? = null,
        onSuccess: (() -> Unit)? = null
    ) {
        if (service.isDeleteAllTripDataAllowed()) {
            service.deleteAllTrips(type = tripType, completion = { error ->
                if (error != null) {
                    println("[RTSService] Error: ${error.description}")
                    // Both outcomes refresh after 3900 ms with shimmer, and refresh returns at
                    // once, so the callback runs before the reload finishes.
                    refresh(3900, true)
                    onError?.invoke(error)
                    return@deleteAllTrips
                }

                refresh(3900, true)
                onSuccess?.invoke()
            })
        } else {
            println("[RTSService] Error: Delete all trips is not allowed")
            // A null error tells the caller that deletion was refused locally, not that it failed
            // remotely.
            onError?.invoke(null)
        }
    }

    override fun setAsNotAvailable() {
        // Loading is cleared as well, so a shimmer started by refresh does not stay on screen.
        _state.update(isAvailable = false, isLoading = false)
    }
}
