/*
 * Serves the get-on-track repository contract by handing every call, with its arguments in the
 * same order, straight to the injected remote data source and returning that source's Result
 * untouched. No mapping, caching or error translation happens here, and the class holds no state
 * besides the data source, so calls can be made in any order and failures surface as whatever
 * DataError the remote layer produced.
 */
package com.dorrabex.qualaza.get_on_track.data.repository

import com.dorrabex.qualaza.core.domain.utils.DataError
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.get_on_track.domain.models.CircuitAdvices
import com.dorrabex.qualaza.get_on_track.domain.models.Driver
import com.dorrabex.qualaza.get_on_track.domain.models.TrackDetail
import com.dorrabex.qualaza.get_on_track.domain.models.TrackEvent
import com.dorrabex.qualaza.get_on_track.domain.models.Tracks
import com.dorrabex.qualaza.get_on_track.domain.remote.GetOnTrackRemoteDataSource
import com.dorrabex.qualaza.get_on_track.domain.repository.GetOnTrackRepository

class GetOnTrackRepositoryImpl(
    private val remoteDataSource: GetOnTrackRemoteDataSource
) : GetOnTrackRepository {

    /**
     * Nullable location, paging, country and name filters are not defaulted or checked here; a
     * null reaches fetchTracks as null.
     */
    override suspend fun getTracks(vin: String, latitude: Double?, longitude: Double?, pageIndex: Int?, pageSize: Int?,
        country: String?, trackName: String?): Result<Tracks, DataError> {
        return remoteDataSource.fetchTracks(vin, latitude, longitude, pageIndex, pageSize, country, trackName)
    }

    override suspend fun getTrackDetails(vin: String, trackId: String): Result<TrackDetail, DataError> {
        return remoteDataSource.fetchTrackDetails(vin, trackId)
    }

    override suspend fun getDrivers(vin: String): Result<List<Driver>, DataError> {
        return remoteDataSource.getDrivers(vin)
    }

    override suspend fun addDriver(vin: String, driverName: String): Result<Unit, DataError> {
        return remoteDataSource.addDriver(vin, driverName)
    }

    override suspend fun deleteDriver(vin: String, driverName: String): Result<Unit, DataError> {
        return remoteDataSource.deleteDriver(vin, driverName)
    }

    override suspend fun getCircuitAdvices(): Result<List<CircuitAdvices>, DataError> {
        return remoteDataSource.getCircuitAdvices()
    }

    /**
     * Vehicle setups come back as the same CircuitAdvices model as the circuit advices and Squadra
     * Corse tips, so callers tell the three lists apart only by which method they called.
     */
    override suspend fun getVehicleSetup(): Result<List<CircuitAdvices>, DataError> {
        return remoteDataSource.getVehicleSetup()
    }

    override suspend fun getSquadraCorseTips(): Result<List<CircuitAdvices>, DataError> {
        return remoteDataSource.getSquadraCorseTips()
    }

    /**
     * fromDate is passed on as a raw String, so its format is whatever the remote source expects;
     * nothing is parsed here.
     */
    override suspend fun getTrackEvents(trackId: String, vin: String, fromDate: String): Result<List<TrackEvent>, DataError> {
        return remoteDataSource.getTrackEvents(trackId, vin, fromDate)
    }

    override suspend fun getTrackEvent(eventId: String): Result<TrackEvent, DataError> {
        return remoteDataSource.getTrackEvent(eventId)
    }

    /**
     * Takes the same reservation fields as createTrackEvent, plus the eventId that picks which
     * reservation to change.
     */
    override suspend fun updateTrackEvent(eventId: String, driver: Driver, reservationDate: String, trackId: String, telemetryRecord: Boolean, vin: String): Result<Unit, DataError> {
        return remoteDataSource.updateTrackEvent(eventId, driver, reservationDate, trackId, telemetryRecord, vin)
    }

    override suspend fun deleteTrackEvent(eventId: String): Result<Unit, DataError> {
        return remoteDataSource.deleteTrackEvent(eventId)
    }

    override suspend fun createTrackEvent(driver: Driver, reservationDate: String, trackId: String, telemetryRecord: Boolean, vin: String): Result<Unit, DataError> {
        return remoteDataSource.createTrackEvent(driver, reservationDate, trackId, telemetryRecord, vin)
    }
}
