/*
 * Defines the data contract the telemetry feature uses to read telemetry lists, details and
 * sessions for a vehicle keyed by vin, and to add, delete and reassign drivers. Each suspending
 * call returns a Result holding either the data or a DataError.Network, so callers must handle
 * both branches.
 */
package com.dorrabex.qualaza.telemetries.domain.repository

import com.dorrabex.qualaza.core.data.unit_measure.MeasurementSystem
import com.dorrabex.qualaza.core.domain.utils.DataError
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.telemetries.data.remote.models.Driver
import com.dorrabex.qualaza.telemetries.domain.models.Telemetry
import com.dorrabex.qualaza.telemetries.domain.models.TelemetryDetail
import com.dorrabex.qualaza.telemetries.domain.models.TelemetrySession

interface TelemetriesRepository {

    suspend fun getTelemetryDetails(vin: String, telemetryId: String): Result<TelemetryDetail, DataError.Network>

    /**
     * The four filters default to null, so a caller can page with only vin, pageSize and
     * pageIndex.
     */
    suspend fun getTelemetries(
        vin: String,
        pageSize: Int,
        pageIndex: Int,
        startDate: String? = null,
        endDate: String? = null,
        trackName: String? = null,
        driverName: String? = null
    ): Result<List<Telemetry>, DataError.Network>

    suspend fun getTelemetrySessions(
        startDate: String,
        trackName: String,
        driverName: String,
        vin: String
    ): Result<List<TelemetrySession>, DataError.Network>

    suspend fun getDrivers(vin: String): Result<List<Driver>, DataError.Network>

    suspend fun addDriver(vin: String, driverName: String): Result<Unit, DataError.Network>

    suspend fun deleteDriver(vin: String, driver: String): Result<Unit, DataError.Network>

    suspend fun updateSessionDriver(vin: String, sessionId: String, driverName: String): Result<Unit, DataError.Network>

    /**
     * Not suspending and not wrapped in Result, so it returns a String directly with no error
     * branch.
     */
    suspend fun getTelemetryDetailWebViewUrl(
        vin: String,
        telemetryId: String,
        measurementSystem: MeasurementSystem,
        language: String
    ): String

}
