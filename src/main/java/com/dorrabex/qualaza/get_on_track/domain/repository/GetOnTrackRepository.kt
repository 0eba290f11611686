/*
 * Declares the operations the track feature's screens call for tracks, track events, drivers and
 * advice lists, matching the remote data source call for call. Every method suspends and returns a
 * Result with either the data or a DataError. Unlike the remote side, track listing and track
 * details expose the broader DataError type rather than only network errors. Writes return Unit,
 * so a screen needs a later read to show the changed state.
 */
package com.dorrabex.qualaza.get_on_track.domain.repository

import com.dorrabex.qualaza.core.domain.utils.DataError
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.get_on_track.domain.models.CircuitAdvices
import com.dorrabex.qualaza.get_on_track.domain.models.Driver
import com.dorrabex.qualaza.get_on_track.domain.models.TrackDetail
import com.dorrabex.qualaza.get_on_track.domain.models.TrackEvent
import com.dorrabex.qualaza.get_on_track.domain.models.Tracks

interface GetOnTrackRepository {
    /**
     * Only vin is required; location, paging, country and name default to null, so a caller can
     * list tracks by passing just a vin.
     */
    suspend fun getTracks(
        vin: String,
        latitude: Double? = null,
        longitude: Double? = null,
        pageIndex: Int? = null,
        pageSize: Int? = null,
        country: String? = null,
        trackName: String? = null,
    ): Result<Tracks, DataError>

    suspend fun getTrackDetails(
        vin: String,
        trackId: String
    ): Result<TrackDetail, DataError>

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
