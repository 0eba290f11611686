/*
 * Declares the suspending remote operations for drivers and telemetry, each scoped by a vin
 * string. Every call returns a Result holding either the data or a DataError.Network.
 */
package com.dorrabex.qualaza.telemetries.domain.remote

import com.dorrabex.qualaza.core.domain.utils.DataError
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.telemetries.data.remote.models.Driver
import com.dorrabex.qualaza.telemetries.domain.models.Telemetry
import com.dorrabex.qualaza.telemetries.domain.models.TelemetryDetail
import com.dorrabex.qualaza.telemetries.domain.models.TelemetrySession

interface TelemetriesDataSource {
    suspend fun getDrivers(
        vin:String
    ): Result<List<Driver>, DataError.Network>

    /**
     * The date, track and driver arguments are nullable here, unlike getTelemetrySessions where
     * each is required; pageSize and pageIndex choose one page.
     */
    suspend fun getTelemetries(
        vin:String,
        pageSize:Int,
        pageIndex:Int,
        startDate:String?,
        endDate:String?,
        trackName:String?,
        driverName:String?
    ): Result<List<Telemetry>, DataError.Network>


    suspend fun getTelemetrySessions(
        startDate:String, trackName:String,driverName:String, vin:String,
    ): Result<List<TelemetrySession>, DataError.Network>


    suspend fun getTelemetryDetails(
        vin:String,
        telemetryId:String
    ): Result<TelemetryDetail, DataError.Network>

    /**
     * Write calls like this one return Unit on success, so callers learn only success or the
     * network error.
     */
    suspend fun addDriver(vin: String, driverName: String): Result<Unit, DataError.Network>

    suspend fun updateSessionDriver(vin: String, sessionId:String, driverName:String): Result<Unit, DataError.Network>

    suspend fun deleteDriver(vin: String, driver:String): Result<Unit, DataError.Network>
}
