/*
 * Implements the telemetries repository by passing each data call's arguments, in the same order,
 * to the injected TelemetriesDataSource and returning its Result as is. The one exception is the
 * web-view URL, which is built here from the current endpoint's base URL and API key, a session
 * token looked up by VIN, the caller's locale and a unit label. The class holds only two constant
 * strings, so its methods need no particular call order.
 */
package com.dorrabex.qualaza.telemetries.data.repository

import com.dorrabex.qualaza.core.data.networking.utils.getCurrentEndpoint
import com.dorrabex.qualaza.core.data.repository.TokenProvider
import com.dorrabex.qualaza.core.data.unit_measure.MeasurementSystem
import com.dorrabex.qualaza.core.domain.utils.DataError
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.telemetries.data.remote.models.Driver
import com.dorrabex.qualaza.telemetries.domain.models.Telemetry
import com.dorrabex.qualaza.telemetries.domain.models.TelemetryDetail
import com.dorrabex.qualaza.telemetries.domain.models.TelemetrySession
import com.dorrabex.qualaza.telemetries.domain.remote.TelemetriesDataSource
import com.dorrabex.qualaza.telemetries.domain.repository.TelemetriesRepository

internal class TelemetriesRepositoryImpl(
    private val telemetriesDataSource: TelemetriesDataSource
) : TelemetriesRepository {
    /**
     * Query values for the units parameter; which one is used depends only on
     * MeasurementSystem.isMetric.
     */
    private val IMPERIAL_UNIT: String = "imperial"
    private val METRIC_UNIT: String = "metric"

    override suspend fun getTelemetries(
        vin: String,
        pageSize: Int,
        pageIndex: Int,
        startDate: String?,
        endDate: String?,
        trackName: String?,
        driverName: String?
    ): Result<List<Telemetry>, DataError.Network> {
        // Arguments keep the signature's order, so the nullable filters reach the data source
        // untouched, with no defaults filled in.
        return telemetriesDataSource.getTelemetries(
            vin,
            pageSize,
            pageIndex,
            startDate,
            endDate,
            trackName,
            driverName
        )
    }

    override suspend fun getTelemetrySessions(
        startDate: String, trackName: String, driverName: String, vin: String
    ): Result<List<TelemetrySession>, DataError.Network> {
        return telemetriesDataSource.getTelemetrySessions(startDate, trackName, driverName, vin)
    }

    override suspend fun getTelemetryDetails(
        vin: String, telemetryId: String
    ): Result<TelemetryDetail, DataError.Network> {
        return telemetriesDataSource.getTelemetryDetails(vin, telemetryId)
    }

    /**
     * Unlike the other methods, this returns a plain String rather than a Result, so there is no
     * error value to check.
     */
    override suspend fun getTelemetryDetailWebViewUrl(
        vin: String,
        telemetryId: String,
        measurementSystem: MeasurementSystem,
        language: String
    ): String {
        // The token is fetched once, before the string is built, and is placed after sessionToken=
        // exactly as returned.
        val sessionToken = TokenProvider.getSdpToken(vin)

        // For vin V1 and telemetryId T9, the path after the base URL is
        // drivingExperiences/telemetry/V1/T9/laps, followed by the query parameters.
        return buildString {
            append(getCurrentEndpoint().sdpBaseUrl)
            append("drivingExperiences/telemetry/")
            append(vin)
            append("/")
            append(telemetryId)
            append("/laps")
            append("?apiKey=")
            append(getCurrentEndpoint().sdpApiKey)
            append("&sessionToken=")
            append(sessionToken)
            append("&locale=")
            append(language)
            append("&units=")
            // A metric system yields &units=metric; any other yields &units=imperial.
            append(if (measurementSystem.isMetric) METRIC_UNIT else IMPERIAL_UNIT)
        }
    }

    override suspend fun getDrivers(vin: String): Result<List<Driver>, DataError.Network> {
        return telemetriesDataSource.getDrivers(vin)
    }

    override suspend fun addDriver(
        vin: String, driverName: String
    ): Result<Unit, DataError.Network> {
        return telemetriesDataSource.addDriver(vin, driverName)
    }

    override suspend fun deleteDriver(
        vin: String, driver: String
    ): Result<Unit, DataError.Network> {
        return telemetriesDataSource.deleteDriver(vin, driver)
    }

    override suspend fun updateSessionDriver(
        vin: String, sessionId: String, driverName: String
    ): Result<Unit, DataError.Network> {
        return telemetriesDataSource.updateSessionDriver(vin, sessionId, driverName)
    }
}
