/*
 * Declares the network calls for tracks, track events, drivers and advice lists. Each call
 * suspends and returns a Result holding either the data or a DataError. Track listing and track
 * details narrow failures to DataError.Network, while every other call may report any DataError.
 * Calls that change state, such as adding drivers or creating, updating and deleting events,
 * return Unit on success, so callers must read again to see the new data.
 */
package com.dorrabex.qualaza.get_on_track.domain.remote

import com.dorrabex.qualaza.core.domain.utils.DataError
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.get_on_track.domain.models.CircuitAdvices
import com.dorrabex.qualaza.get_on_track.domain.models.Driver
import com.dorrabex.qualaza.get_on_track.domain.models.TrackDetail
import com.dorrabex.qualaza.get_on_track.domain.models.TrackEvent
import com.dorrabex.qualaza.get_on_track.domain.models.Tracks

interface GetOnTrackRemoteDataSource {
    /**
     * The nullable location, paging and filter arguments have no defaults here, so callers must
     * pass null explicitly to leave one unset.
     */
    suspend fun fetchTracks(
        vin: String,
        latitude: Double?,
        longitude: Double?,
        pageIndex: Int?,
        pageSize: Int?,
        country: String?,
        trackName: String?,
    ): Result<Tracks, DataError.Network>

    suspend fun fetchTrackDetails(
        vin: String,
        trackId: String
    ): Result<TrackDetail, DataError.Network>

    suspend fun getTrackEvents(
        trackId: String,
        vin: String,
        fromDate: String
    ): Result<List<TrackEvent>, DataError>

    suspend fun getTrackEvent(
        eventId: String
    ): Result<TrackEvent, DataError>

    suspend fun getDrivers(
        vin: String
    ): Result<List<Driver>, DataError>

    suspend fun deleteDriver(
        vin: String,
        driverName: String
    ): Result<Unit, DataError>

    suspend fun addDriver(
        vin: String,
        driverName: String
    ): Result<Unit, DataError>

    suspend fun deleteTrackEvent(
        eventId: String
    ): Result<Unit, DataError>


    /**
     * Creation and update take the same fields; update adds only the eventId of the event being
     * changed.
     */
    suspend fun createTrackEvent(
        driver: Driver,
        reservationDate: String,
        trackId: String,
        telemetryRecord: Boolean,
        vin: String
    ): Result<Unit, DataError>

    suspend fun updateTrackEvent(
        eventId: String,
        driver: Driver,
        reservationDate: String,
        trackId: String,
        telemetryRecord: Boolean,
        vin: String
    ): Result<Unit, DataError>

    suspend fun getCircuitAdvices(): Result<List<CircuitAdvices>, DataError>

    suspend fun getSquadraCorseTips(): Result<List<CircuitAdvices>, DataError>

    suspend fun getVehicleSetup(): Result<List<CircuitAdvices>, DataError>
}
